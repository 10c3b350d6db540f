/*
 * Shows a bottom sheet saying the device is disconnected, with a shortcut to scanning and, when
 * the gray config allows it, a link to connection help. The dialog is built on the first call and
 * reused after that. Later calls skip building and show a short toast, then show the existing
 * dialog only if it is hidden. The dialog stays tied to the activity it was first built with.
 */
package iot.everlong.tws.dialog

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.view.Gravity
import android.view.View
import cn.wandersnail.commons.util.ToastUtils
import com.zallenex.android.common.utils.launch
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.activity.ScanActivity
import iot.everlong.tws.databinding.LayoutButtonDialogBinding
import iot.everlong.tws.HelperBo
import iot.everlong.tws.settings.ProblemAndExplainActivity
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.tool.isNetworkConnected

class DeviceDisconnectDialog {
    private var mConnectDeviceDialog: Dialog? = null
    /**
     * When the activity is null, finishing or destroyed, the call only logs and returns, so no
     * dialog is attached to a window that is going away.
     */
    fun show(context: Activity?) {
        if (context == null || context.isFinishing || context.isDestroyed) {
            ULog.d("DeviceDisconnectDialog", "context show:$context")
            return
        }
        if (mConnectDeviceDialog == null) {
            mConnectDeviceDialog = Dialog(context, R.style.BottomDialog)
            mConnectDeviceDialog?.setCanceledOnTouchOutside(true)
            val dialogBinding = LayoutButtonDialogBinding.inflate(mConnectDeviceDialog!!.layoutInflater)
            dialogBinding.bluetoothSetText.setOnClickListener {
                launch(ScanActivity::class.java)
                mConnectDeviceDialog!!.dismiss()
            }
            val currentGrayConfig = globalViewModel.getGlobalGrayConfigInstance()
            dialogBinding.connectHelpText.apply {
                // The help entry is visible and clickable only when isOpenHelpPage equals 1;
                // otherwise it is hidden and gets no click listener.
                visibility = if (currentGrayConfig.isOpenHelpPage == 1) {
                    setOnClickListener {
                        if (isNetworkConnected()) {
                            launch(ProblemAndExplainActivity::class.java) {
                                it.putExtra(ProblemAndExplainActivity.OPEN_WHO, HelperBo.CONNECT_HELP_ID)
                            }
                        } else {
                            // Without network the help page is not opened; a hint string is posted
                            // to the global toast field instead.
                            globalViewModel.toastHint.value = getString(R.string.network_connect_fail)
                        }
                    }
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            mConnectDeviceDialog!!.setContentView(dialogBinding.root)
            mConnectDeviceDialog!!.window?.setGravity(Gravity.BOTTOM)
            val window = mConnectDeviceDialog!!.window
            window?.attributes = window?.attributes?.apply {
                /*dialog 靠最底部*/
                x = 0
                y = 0
                // The width spans the full screen, taken from the system display metrics.
                width = Resources.getSystem().displayMetrics.widthPixels
                // Measuring with zero specs means an unspecified size, so the height becomes the
                // layout's natural content height.
                dialogBinding.root.measure(0, 0)
                height = dialogBinding.root.measuredHeight
                alpha = 9f
            }
        } else {
            ToastUtils.showShort(R.string.device_disconnect)
        }
        if (mConnectDeviceDialog?.isShowing == false) {
            mConnectDeviceDialog?.show()
        }
    }

    fun dismiss() {
        mConnectDeviceDialog?.dismiss()
    }
}
