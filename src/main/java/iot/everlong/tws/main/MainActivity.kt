/*
 * Drives the main screen for a pair of wireless earbuds: it inflates a view binding, obtains
 * MainViewModel and wires each section of the screen in onCreate. Most sections follow one
 * pattern: they observe a LiveData in the view model's dataModel to show device state in a widget,
 * and pass only user-initiated widget changes back to a view-model setter. A BLE connection is
 * requested on every resume and dropped on destroy, while a dialog follows the connection state.
 * An app-wide finish flag, observed without a lifecycle owner, lets other code close this screen.
 */
package iot.everlong.tws.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.BaseApplication
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.databinding.ActivityMainBinding
import iot.everlong.tws.dialog.DeviceDisconnectDialog
import iot.everlong.tws.dialog.ModifyDeviceNameDialog
import iot.everlong.tws.feedback.FeedBackActivity
import iot.everlong.tws.main.model.SupportFuncBo
import iot.everlong.tws.settings.ProblemAndExplainActivity
import iot.everlong.tws.tool.ViewModifyUtils
import iot.everlong.tws.tool.globalViewModel

class MainActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "MainActivity"
    }

    /**
     * Created on first access with no locking, so it must only be touched from the main thread;
     * setContentView in onCreate is its first use.
     */
    private val mViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMainBinding.inflate(this.layoutInflater)
    }

    private val mConnectDeviceDialog by lazy {
        DeviceDisconnectDialog()
    }

    /**
     * Assigned in initViewModel; every setup method and the name dialog read it, so initViewModel
     * has to run before any of them.
     */
    private lateinit var mMainViewModel: MainViewModel

    /**
     * Kept so onDestroy can remove the forever-observer, which no lifecycle owner would otherwise
     * unregister.
     */
    private var mainActivityFinishObserver: Observer<Boolean>? = null

    /**
     * The dialog takes mMainViewModel when it is built, so it must not be read before
     * initViewModel; onDestroy reads it as well, which builds it there if it was never shown.
     */
    private val modifyDeviceNameDialog by lazy {
        ModifyDeviceNameDialog(mMainViewModel)
    }

    private fun initViewModel() {
        mMainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        mMainViewModel.registerDataReceiver(this)
    }

    /**
     * 余额信息
     */
    private fun setBalanceInfo() {
        // A missing extra counts as false, so the else branch is taken unless the launcher passed
        // true.
        val show = intent.getBooleanExtra("showBalance", false)
        if (show) {
            ViewModifyUtils.setVisibility(mViewHolder.balancerView, View.VISIBLE)
            mViewHolder.balancerView.setOnClickListener {
                mMainViewModel.jumpToBalanceActivity(it.context)
            }
        } else {
            ViewModifyUtils.setVisibility(mViewHolder.balancerView)
        }
    }

    /**
     * 客制化信息
     */
    private fun setCustomInfo() {
        mViewHolder.customView.setOnClickListener {
            mMainViewModel.jumpToCustomActivity(it.context)
        }
        mViewHolder.customCallView.setOnClickListener {
            mMainViewModel.jumpToCustomCallActivity(it.context)
        }
        mViewHolder.pressureView.setOnClickListener {
            mMainViewModel.jumpToPressureActivity(this)
        }
        mViewHolder.switchView.setOnClickListener {
            launch(ProblemAndExplainActivity::class.java)
        }
    }

    /**
     * 耳机佩戴检测
     */
    private fun setEarDetection() {
        // Starts unchecked until the first value arrives; null is shown the same as false.
        mViewHolder.switchInput.isChecked = false
        mMainViewModel.dataModel.earDetection.observe(this) {
            mViewHolder.switchInput.isChecked = it == true
        }
        // isPressed is only true while the user is touching the switch, so when the observer sets
        // isChecked in code, the change is not sent back to the device as a new command.
        mViewHolder.switchInput.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                mMainViewModel.setEarDetectionStatue(isChecked)
            }
        }
    }

    /**
     * 电量
     */
    private fun setElectricQuantity() {
        // Each byte becomes a percent label by position: for [80, 75, 60] the left text is "80%",
        // the right "75%" and the box "60%". A null list changes nothing, and any bytes past the
        // third overwrite the box label in turn.
        mMainViewModel.dataModel.electricQuantity.observe(this) { bytes ->
            bytes?.forEachIndexed { index, byte ->
                val value = byte.toString() + "%"
                when (index) {
                    0 -> mViewHolder.batteryLfTv.text = value
                    1 -> mViewHolder.batteryRgTv.text = value
                    else -> mViewHolder.batteryBoxTv.text = value
                }
            }
        }
    }

    /**
     * 低延迟游戏
     */
    private fun setGameLowLatency() {
        mViewHolder.switchGame.isChecked = false
        mMainViewModel.dataModel.gameLowLatency.observe(this) {
            mViewHolder.switchGame.isChecked = it == true
        }
        mViewHolder.switchGame.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                mMainViewModel.setGameLowLatencyStatue(isChecked)
            }
        }
    }

    /**
     * 界面销毁
     */
    private fun setMainActivityFinish() {
        val globalViewModel = BaseApplication.getInstance().globalViewModel
        // Sets the flag back to false before finishing, so a later MainActivity that observes the
        // same flag is not closed as soon as it registers.
        val observer = Observer<Boolean> {
            ULog.d(TAG, "setMainActivityFinish=$it")
            if (it) {
                globalViewModel.mainActivityFinish.value = false
                this.finish()
            }
        }
        mainActivityFinishObserver = observer
        globalViewModel.mainActivityFinish.observeForever(observer)
        mViewHolder.mineBtn.setOnClickListener {
            ServiceManager.userService?.toUserActivity(UserService.PageType.MINE)
        }
    }

    /**
     *  更多界面
     */
    private fun setMoreListener() {
        mViewHolder.rlMore.setOnClickListener {
            mMainViewModel.jumpToMoreActivity(this)
        }
        mViewHolder.feedbackContainer.setOnClickListener {
            launch(FeedBackActivity::class.java)
        }
    }

    /**
     *  降噪
     */
    private fun setNoiseReduction() {
        // An empty string matches none of the codes, so all three switches start unchecked; a null
        // value from the observer has the same effect.
        setNoiseReductionStatue("")
        mMainViewModel.dataModel.noiseReduction.observe(this) {
            setNoiseReductionStatue(it)
        }
        // The three switches act as one choice: only a switch the user turns on sends its code,
        // and the value that comes back through the observer then checks exactly one of them.
        // Turning a switch off by hand sends nothing.
        mViewHolder.switchNose01.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    mMainViewModel.setNoiseReductionStatue("00")
                }
            }
        }
        mViewHolder.switchNose02.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    mMainViewModel.setNoiseReductionStatue("01")
                }
            }
        }
        mViewHolder.switchNose03.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    mMainViewModel.setNoiseReductionStatue("02")
                }
            }
        }
    }

    /**
     * 降噪状态
     */
    private fun setNoiseReductionStatue(statue: String?) {
        // Each switch is checked only when the status equals its code, so any other value clears
        // all three.
        mViewHolder.switchNose01.isChecked = statue == "00"
        mViewHolder.switchNose02.isChecked = statue == "01"
        mViewHolder.switchNose03.isChecked = statue == "02"
    }

    /**
     * 快速配对
     */
    private fun setPairing() {
        // The status is split on spaces and the second token decides the state, so "A 01" checks
        // the box and "A 00" clears it. A value with no second token throws inside try and returns
        // without changing the box; null or empty clears it.
        mMainViewModel.dataModel.popupModel.observe(this) {
            if (it.isNullOrEmpty()) {
                mViewHolder.quickPairingCbx.isChecked = false
            } else {
                val newState = try {
                    it.split(" ")[1] == "01"
                } catch (e: Exception) {
                    return@observe
                }
                mViewHolder.quickPairingCbx.isChecked = newState
            }
        }
        mViewHolder.quickPairingCbx.setOnCheckedChangeListener { buttonView, isChecked ->
            mMainViewModel.setPopupStatue(buttonView)
        }
    }

    /**
     *  空间音频
     */
    private fun setSpatialAudio() {
        // Works the same way as the noise reduction group, with its own three codes and
        // checkboxes.
        setSpatialAudioStatue("")
        mMainViewModel.dataModel.spatialAudio.observe(this) {
            setSpatialAudioStatue(it)
        }
        mViewHolder.selCheckbox1.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    mMainViewModel.setSpatialAudioStatue("00")
                }
            }
        }
        mViewHolder.selCheckbox2.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    mMainViewModel.setSpatialAudioStatue("01")
                }
            }
        }
        mViewHolder.selCheckbox3.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked) {
                    mMainViewModel.setSpatialAudioStatue("02")
                }
            }
        }
    }

    /**
     * 空间音频状态
     */
    private fun setSpatialAudioStatue(statue: String?) {
        mViewHolder.selCheckbox1.isChecked = statue == "00"
        mViewHolder.selCheckbox2.isChecked = statue == "01"
        mViewHolder.selCheckbox3.isChecked = statue == "02"
    }

    /**
     * 设备支持功能
     */
    private fun setSupportFunc() {
        // A null value falls back to a default SupportFuncBo. Each flag enables or disables a
        // whole control group at once, so all three noise switches share one flag and all three
        // spatial checkboxes share another.
        globalViewModel.supportFunc.observe(this) {
            val supportFunc = it ?: SupportFuncBo()
            val func = supportFunc.funcBo
            mViewHolder.switchGame.isEnabled = func.isOpenGameMode
            mViewHolder.switchNose01.isEnabled = func.isOpenNoise
            mViewHolder.switchNose02.isEnabled = func.isOpenNoise
            mViewHolder.switchNose03.isEnabled = func.isOpenNoise
            mViewHolder.selCheckbox1.isEnabled = func.isOpenSpaceVideo
            mViewHolder.selCheckbox2.isEnabled = func.isOpenSpaceVideo
            mViewHolder.selCheckbox3.isEnabled = func.isOpenSpaceVideo
            mViewHolder.switchInput.isEnabled = func.isOpenWearDetection
        }
    }

    /**
     *  语音唤醒
     */
    private fun setWakeUpVoice() {
        // A null value makes the box unclickable and unchecked; only an explicit true checks it.
        mMainViewModel.dataModel.wakeUpVoice.observe(this) {
            mViewHolder.wakeUpVoiceCbx.isClickable = it != null
            mViewHolder.wakeUpVoiceCbx.isChecked = it == true
        }
        mViewHolder.wakeUpVoiceCbx.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                mMainViewModel.setWakeUpVoiceStatue(isChecked)
            }
        }
    }


    /**
     * The binding has to be set as the content view and the view model created before the setup
     * calls, because each one reads mViewHolder and mMainViewModel right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStatusBar()
        setContentView(mViewHolder.root)

        initViewModel()

        setDeviceName()

        setElectricQuantity()//  电量

        setSpatialAudio()//  空间音频

        setNoiseReduction()//  降噪

        setEarDetection()//  耳机佩戴检测

        setGameLowLatency()//  低延迟游戏

        setMoreListener()//  更多

        setFindMyListener()//  查找耳机

        setMacAddress()

        setModifyDeviceNameListener()

        setSupportFunc()

        setCustomInfo()

        setBalanceInfo()

        setPairing()

        setWakeUpVoice()

        // Registered after the settings sections, so the connection dialog appears over a screen
        // that is already set up.
        checkDeviceConnectStatue()

        setMainActivityFinish()
    }

    /**
     * The finish observer is removed by hand because observeForever has no owner to detach it,
     * which would keep this activity referenced after destroy. The BLE link is closed and both
     * dialogs are dismissed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainActivityFinishObserver?.let {
            BaseApplication.getInstance().globalViewModel.mainActivityFinish.removeObserver(it)
        }
        mainActivityFinishObserver = null
        BleManager.disconnect()
        mConnectDeviceDialog.dismiss()
        modifyDeviceNameDialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first after onCreate, so coming back to the screen
        // asks the view model to connect again.
        connectBleDevice()
    }

    /**
     * 检测设备连接状态
     */
    private fun checkDeviceConnectStatue() {
        // Only an explicit false shows the dialog; true or null dismisses it.
        mMainViewModel.dataModel.deviceConnectStatue.observe(this) {
            if (it == false) {
                mConnectDeviceDialog.show(this@MainActivity)
            } else {
                mConnectDeviceDialog.dismiss()
            }
        }
    }

    private fun connectBleDevice() {
        mMainViewModel.connect(this)
    }

    private fun setDeviceName() {
        mMainViewModel.dataModel.deviceName.observe(this) {
            // A null name is shown as empty text rather than the word null.
            mViewHolder.textView2.text = it ?: ""
        }
    }

    private fun setFindMyListener() {
        mViewHolder.findMyView.setOnClickListener {
            mMainViewModel.jumpToFindMyActivity(it.context)
        }
    }

    private fun setMacAddress() {
        mMainViewModel.dataModel.macAddress.observe(this) {
            // A null address is shown as empty text, in the same way as the device name.
            mViewHolder.macTv.text = it ?: ""
        }
    }

    private fun setModifyDeviceNameListener() {
        mViewHolder.editLay.setOnClickListener {
            modifyDeviceNameDialog.show(it.context)
        }
    }
}
