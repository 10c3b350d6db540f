/*
 * Reads three device text values over BLE into LiveData and writes edited values back.
 * requestFactoryInfo queues three query commands in one chain. saveHandle checks the connection
 * and the input, shows a saving dialog, then queues three write commands with a
 * SaveHandleCallback.
 */
package iot.everlong.tws.factory

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.wandersnail.commons.util.ToastUtils
import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.settings.SaveHandleCallback
import iot.everlong.tws.tool.getString

class FactoryViewModel : ViewModel() {
    val name: MutableLiveData<String> by lazy { MutableLiveData() }
    val channelName: MutableLiveData<String> by lazy { MutableLiveData() }
    val afterSale: MutableLiveData<String> by lazy { MutableLiveData() }

    fun requestFactoryInfo() {
        CommandSendChain.builder()
            .add("0b") { success, result ->
                if (success && !result?.info.isNullOrEmpty()) {
                    // A failed or empty reply leaves the previous value in place. postValue can be
                    // called from any thread.
                    name.postValue(result?.info)
                }
            }
            .add("0a") { success, result ->
                if (success && !result?.info.isNullOrEmpty()) {
                    channelName.postValue(result?.info)
                }
            }
            .add("0c") { success, result ->
                if (success && !result?.info.isNullOrEmpty()) {
                    afterSale.postValue(result?.info)
                }
            }
            .send()
    }

    fun saveHandle(context: Activity, snl: String?, snm: String?, snr: String?) {
        // The connection is checked before the content, so a disconnected device reports that
        // error even when fields are empty.
        if (!BleManager.isConnected()) {
            ToastUtils.showShort(R.string.Modification_failed_device_connection_exception)
            return
        }
        if (snl.isNullOrEmpty() || snm.isNullOrEmpty() || snr.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.content_not_empty))
            return
        }

        HintDialog.show(context, getString(R.string.saving))

        // snl, snm and snr go out as commands 1a, 1b and 1c, matching the queries 0b, 0a and 0c.
        // toByteArray encodes as UTF-8, so "AB" becomes two bytes.
        CommandSendChain.builder()
            .add("1a", snl.toByteArray())
            .add("1b", snm.toByteArray())
            .add("1c", snr.toByteArray())
            .send(SaveHandleCallback(context))
    }
}
