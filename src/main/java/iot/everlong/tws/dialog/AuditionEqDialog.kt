/*
 * Previews an EQ setting on the connected device while the dialog is open. show refuses with a
 * toast when no device is connected, then parses the EQ string. Only for type "33" does it
 * register a dismiss action, open the dialog and send command "37" with the parsed data. Any other
 * type shows an error toast.
 */
package iot.everlong.tws.dialog

import android.app.Activity
import com.zallenex.android.common.utils.show as showToast
import com.zallenex.android.common.widget.dialog.AbstractDialog
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.databinding.WorkDialogAuditionBinding
import iot.everlong.tws.tool.DataParser
import iot.everlong.tws.tool.DisposableMessageReceiver

/**
 * 体验效果对话框
 *
 * @constructor Create empty Audition eq dialog
 */
class AuditionEqDialog : AbstractDialog<WorkDialogAuditionBinding>() {
    companion object {
        private const val TAG = "AuditionEqDialog"
    }
    private val dataParser by lazy { DataParser() }

    fun show(activity: Activity, eqValue: String?) {
        if (!BleManager.isConnected()) {
            R.string.work_device_not_connect.showToast()
            return
        }
        dataParser.parse(eqValue)
        if (dataParser.type == "33") {
            // Registered before the dialog opens, so dismissing it, including through the cancel
            // button, sends a bare "37" command with no data.
            setDismissListener { CommandSendChain.builder().add("37").send() }
            show(activity)
            BleManager.sendCmdWithReceiver("37", dataParser.data, object : DisposableMessageReceiver {
                override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
                    // The reply is only logged.
                    ULog.d(TAG, "=========cmd=${message?.cmd}")
                }
            })
        } else {
            R.string.work_eq_data_error.showToast()
        }

    }

    override fun WorkDialogAuditionBinding.onBindDataForViews() {
        cancelBtn.setOnClickListener {
            dismiss()
        }
    }


}
