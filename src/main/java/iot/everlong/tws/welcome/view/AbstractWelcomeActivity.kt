/*
 * A base welcome screen that, on creation, either shows a privacy consent dialog or goes on toward
 * the main screen, while the cached welcome ad loads. Subclasses supply the view binding and their
 * own setup, and can attach a WelcomeAdMediaView through setMediaInfo, which renders each ad value
 * as it arrives and allows skipping ahead. Every route to the main screen goes through
 * launchMainActivity. It requests Bluetooth permission, registers a device matching a fixed
 * service UUID, and then posts a delayed start of the main page that also finishes this screen.
 */
package iot.everlong.tws.welcome.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.authority.requestBluetoothPermission
import com.zallenex.android.common.utils.CtaUtils
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.ulog.ULog
import iot.everlong.bluetooth.BleDevice
import iot.everlong.tws.api.model.WelcomeAdBo
import iot.everlong.tws.main.MainActivity
import iot.everlong.tws.activity.WebActivity
import iot.everlong.tws.tool.AppDataStore
import iot.everlong.tws.tool.BleAdapterUtils
import iot.everlong.tws.tool.ConnectedDeviceUtils
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.view.PrivacyDialog
import iot.everlong.tws.welcome.WelcomeViewModel
import java.util.UUID

abstract class AbstractWelcomeActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Lazy, so createViewBinding runs on first access in onCreate, after the subclass is fully
     * constructed.
     */
    protected val viewHolder by lazy { createViewBinding() }
    private var appData: AppDataStore? = null
    /**
     * Set to true only when consent was already recorded at startup. The skip handler ignores taps
     * while it is false, and accepting the dialog does not set it.
     */
    private var isPrivacyDialog: Boolean = false
    private val viewModel by lazy { ViewModelProvider(this)[WelcomeViewModel::class.java] }

    abstract fun createViewBinding(): T
    abstract fun onInitData()

    companion object {
        private const val TAG = "WelcomeActivity"
    }


    @SuppressLint("MissingPermission")
    private fun initBleDevice() {
        ULog.d(TAG, "initBleDevice")
        // Device service UUIDs are compared against this value. Only an exact match counts.
        val uuid = UUID.fromString("48534300-0000-0000-0000-0058494F4E47")
        ULog.d(TAG, "initBleDevice targetUuid=$uuid")
        // The lambda is the match test. It answers true when any advertised UUID equals the
        // target, and it treats a null uuids array as no match. A matching device is also
        // registered through setDevice.
        blueDevice = BleAdapterUtils.getBluetoothDeviceBattery { device ->
            var success = false
            for (i in device.uuids.orEmpty()) {
                if (i.uuid == uuid) {
                    ConnectedDeviceUtils.setDevice(device)
                    success = true
                    break
                }
            }
            success
        }
        // The result is passed on even when it is null.
        ConnectedDeviceUtils.setBleDevice(blueDevice)

    }

    private var blueDevice: BleDevice? = null

    private fun privacyDialogHandle() {
        // If consent was given earlier, the normal 3000 ms delayed launch follows, and skipping is
        // enabled.
        if (CtaUtils.isCtaPass()) {
            isPrivacyDialog = true
            launchMainActivity()
        } else {
            isPrivacyDialog = false
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        val dialog = PrivacyDialog(this)
        dialog.setListener(object : PrivacyDialog.PrivacyDialogListener {
            override fun onDialogButtonClick(isPositive: Boolean) {
                ULog.d(TAG, "showPrivacyDialog isPositive=$isPositive")
                // Accepting records consent, requests app info and proceeds. Declining closes the
                // welcome screen.
                if (isPositive) {
                    CtaUtils.setCtaStatue(true)
                    globalViewModel.requestAppInfo()
                    dialog.dismiss()
                    launchMainActivity()
                } else {
                    finish()
                }
            }

            override fun onDialogPrivacyClick() {
                launch(WebActivity::class.java)
            }
        })
        dialog.show()
    }


    private fun startMainActivity(delayed: Long = 0L) {
        ULog.d(TAG, "startMainActivity delayed=$delayed")
        // The isFinishing check stops a late launch if the screen was closed during the delay, for
        // example by declining or pressing back within the 3 seconds. finish removes the welcome
        // screen from the back stack.
        ThreadPoolUtils.postDelay({
            if (!isFinishing) {
                launchMainPage()
                finish()
            }
        }, delayed)
    }

    /**
     * Subclasses may override this to change the target. The default passes showBalance as true.
     */
    protected open fun launchMainPage() {
        launch(MainActivity::class.java) {
            it.putExtra("showBalance", true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(viewHolder.root)
        appData = AppDataStore(this)
        onInitData()
        // This may already schedule the main screen launch before the ad load below starts.
        privacyDialogHandle()
        viewModel.loadAd()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // A repeatCount of 0 ignores auto-repeat events. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            onBackPressed()
            return true
        }
        return false
    }

    protected fun setMediaInfo(
        mediaView: WelcomeAdMediaView?,
        defaultImageResId: Int = 0,
        defaultBackgroundResId: Int = 0,
        action: ((isDefault: Boolean) -> Unit)? = null
    ) {
        // With no media view, action is reported once with false, and neither an observer nor a
        // skip listener is attached.
        if (mediaView == null) {
            action?.invoke(false)
            return
        }
        // The observer is bound to this activity's lifecycle. Each posted value, including null,
        // reloads the media and calls action again.
        viewModel.welcomeAdData.observe(this) { welcomeBo: WelcomeAdBo? ->
            ULog.d(TAG, "welcomeBo=$welcomeBo")
            mediaView.loadMedia(welcomeBo, defaultImageResId, defaultBackgroundResId) { targetView, isDefault ->
                ULog.d(TAG, "isDefault=$isDefault targetView=$targetView")
                if (targetView is ImageView) {
                    action?.invoke(isDefault)
                    // The default image is fit-centered so it stays fully visible, while an ad
                    // image is cropped to fill the view.
                    targetView.scaleType = if (isDefault) {
                        ImageView.ScaleType.FIT_CENTER
                    } else {
                        ImageView.ScaleType.CENTER_CROP
                    }
                } else {
                    ULog.d(TAG, "isDefault=$isDefault")
                    action?.invoke(isDefault)
                }
            }
        }
        mediaView.onJumpListener = object : WelcomeAdMediaView.OnJumpListener {
            override fun onJump() {
                ULog.d(TAG, "initBleDevice isPrivacyDialog=$isPrivacyDialog")
                // Skipping only works when consent already existed at startup.
                if (!isPrivacyDialog) {
                    return
                }
                ULog.d(TAG, "onJump")
                // Passing false gives a zero delay, so the main page opens at once.
                launchMainActivity(false)
            }
        }
    }

    private fun launchMainActivity(isDelayed: Boolean = true) {
        requestBluetoothPermission(this) {
            initBleDevice()
            // For example, the startup path waits 3000 ms and a skip waits 0 ms. Both run only
            // after the permission callback.
            val defaultTime = if (isDelayed) 3000L else 0L;
            ULog.d(TAG, "isDelayed=$isDelayed defaultTime=$defaultTime")
            startMainActivity(delayed = defaultTime)
        }
    }
}
