/*
 * Reads three serial strings from the connected device into LiveData and writes edited ones back
 * through CommandSendChain. requestSettingInfo queues three read commands, and each command's
 * callback posts its reply's info, so observers may be updated from a background thread.
 * saveHandle checks the connection and the input before it shows a saving dialog and queues three
 * write commands.
 */
package iot.everlong.tws.settings

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.wandersnail.commons.util.ToastUtils

import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.getString

class SettingViewModel : ViewModel() {

    /**
     * Set only by successful replies in requestSettingInfo; a reply with a null message posts an
     * empty string.
     */
    val mainSerial: MutableLiveData<String> by lazy { MutableLiveData() }
    val leftSerial: MutableLiveData<String> by lazy { MutableLiveData() }
    val rightSerial: MutableLiveData<String> by lazy { MutableLiveData() }

    fun requestSettingInfo() {
        CommandSendChain.builder().add("08") { isSuccess, bleMessage ->
            if (isSuccess) {
                mainSerial.postValue(bleMessage?.info ?: "")
            }
        }.add("09") { isSuccess, bleMessage ->
            if (isSuccess) {
                leftSerial.postValue(bleMessage?.info ?: "")
            }
        }.add("10") { isSuccess, bleMessage ->
            if (isSuccess) {
                rightSerial.postValue(bleMessage?.info ?: "")
            }
        }.send()
    }

    /**
     * Null or non-12-character input, such as "ABC", fails the length checks and only shows the
     * error toast.
     */
    fun saveHandle(context: Activity, mainSerial: String?, leftSerial: String?, rightSerial: String?) {
        if (!BleManager.isConnected()) {
            ToastUtils.showShort(R.string.Modification_failed_device_connection_exception)
        }
        else if (mainSerial?.length == 12
            && leftSerial?.length == 12
            && rightSerial?.length == 12
        ) {
            HintDialog.show(context, getString(R.string.saving))
            // The serial strings are sent as their default-charset bytes, and SaveHandleCallback
            // gets the activity along with the chain's outcome.
            CommandSendChain.builder()
                .add("18", mainSerial.toByteArray())
                .add("19", leftSerial.toByteArray())
                .add("20", rightSerial.toByteArray())
                .send(SaveHandleCallback(context))

        } else {
            ToastUtils.showShort(R.string.Modification_failed_The_length_of_serial_number_requires_erro)
        }
    }

}
