/*
 * Asks the connected headset for its address and records it as a known device. requestDeviceInfo
 * sends the "0f" command and turns the reply into a colon-separated address. On the database
 * worker it then merges the current headset name and that address into the stored device list and
 * publishes the result through deviceList.
 */
package iot.everlong.tws.findmy.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.api.model.DeviceBo
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.tool.globalViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import iot.everlong.tws.tool.readStringLE

class FindMyViewModel : AbstractViewModel() {
    val deviceList: MutableLiveData<List<DeviceBo>> by lazy { MutableLiveData() }

    fun requestDeviceInfo() {
        CommandSendChain.builder()
            .add("0f") { isSuccess, response ->
                ULog.d(TAG, "isSuccess=$isSuccess response=$response")
                // Spaces become colons after trimming, so a reply reading "AA BB CC" yields
                // "AA:BB:CC"; a null response gives a null address.
                val macAddress = response?.byteData?.readStringLE()?.trim()?.replace(" ", ":")
                ULog.d(TAG, "macAddress=$macAddress")
                databaseService?.asyncOp { db ->
                    val dbList = db.deviceDao().getAll()
                    val tempList = ArrayList(dbList)
                    val headset = globalViewModel.deviceName.value
                    ULog.d(TAG, "headset=$headset")
                    // Without both an address and a headset name nothing is inserted, but the
                    // stored list is still published.
                    if (!macAddress.isNullOrEmpty() && !headset.isNullOrEmpty()) {
                        val model = DeviceBo()
                        model.name = headset
                        model.address = macAddress
                        // A device counts as stored only when name and address both match, so the
                        // same address under a new name is inserted again.
                        val isExist = tempList.any { it.name == model.name && it.address == model.address }
                        ULog.d(TAG, "isExist=$isExist")
                        if (!isExist) {
                            db.deviceDao().insert(model)
                            tempList.add(model)
                        }
                    }
                    withContext(Dispatchers.Main) {
                        deviceList.postValue(tempList)
                    }
                }
            }
            .send()
    }

    companion object {
        private const val TAG = "FindMyViewModel"
    }
}
