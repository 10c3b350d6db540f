/*
 * Keeps the device name for the rename screen and sends a new name to the device as command "11"
 * with the name's bytes. The activity calls setDeviceName, and isSetting allows only one request
 * at a time. A delayed Runnable reports failure and clears the flag when a reply does not match.
 * Only a successful "11" reply updates this screen's name and the global view model's name.
 */
package iot.everlong.tws.bindname

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import com.zallenex.android.apk.updater.utils.postDelayToUi
import com.zallenex.android.apk.updater.utils.sUiRemoveCallback
import com.zallenex.android.common.viewmodel.AbstractViewModel
import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString

class ModifyDeviceNameViewModel : AbstractViewModel() {
    companion object{
        const val KEY_DEVICE_NAME = "device_name"
    }
    /**
     * Set from sending until a "11" reply arrives or the fallback runs; calls made while it is set
     * are dropped, not queued.
     */
    private var isSetting = false

    val deviceNameLiveData by lazy {
        MutableLiveData<String>()
    }

    override fun onCreated(context: Context, intent: Intent) {
        // With no usable extra, the LiveData has no value, so the first non-empty name typed
        // counts as a change.
        intent.getStringExtra(KEY_DEVICE_NAME)?.let {
            if(!it.isNullOrEmpty()){
                deviceNameLiveData.value = it
            }
        }
    }

    fun setDeviceName(deviceName: String?) {
        if (deviceName.isNullOrEmpty()) return
        // This compares against the last confirmed name, so typing the current name back sends
        // nothing.
        if (deviceNameLiveData.value == deviceName) return

        if(!BleManager.isConnected()){
            ToastUtils.showShort(getString(R.string.dialog_device_not_device))
            return
        }

        if (isSetting) return
        isSetting = true
        // Fallback that reports a failure when no matching reply arrives in time
        val runnable = Runnable {
            isSetting = false
            ToastUtils.showShort(R.string.setting_fail)
        }

        CommandSendChain.builder().add(
            "11", deviceName.toByteArray()
        ) {success, bleMessage ->
            if (bleMessage?.cmd != "11") {
                // Any callback without a "11" reply, including a null message, schedules the
                // failure after 800 ms instead of failing at once.
                postDelayToUi(runnable,800)
                return@add
            }
            isSetting = false
            runnable.sUiRemoveCallback()
            if(success){
                // After a failure, both names keep the old value, so sending the same text again
                // can retry.
                getGlobalViewModel().deviceName.value = deviceName
                deviceNameLiveData.value = deviceName
            }else{
                ToastUtils.showShort(R.string.setting_fail)
            }
        }.send()
    }
}
