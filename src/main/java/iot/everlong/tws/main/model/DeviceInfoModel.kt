/*
 * Holds the device-name module, whose name starts as the placeholder "---" until assigned. Its
 * title and view type are fixed.
 */
package iot.everlong.tws.main.model

import com.zallenex.android.common.utils.idToString
import iot.everlong.tws.R

data class DeviceInfoModel(var name: String? = "---") : ModuleModel {

    companion object {
        //添加设备信息模块
        fun addDeviceInfoModule(list: MutableList<ModuleModel>) = with(list) {
            // A fresh model is appended with the placeholder name.
            val deviceInfoModel = DeviceInfoModel()
            add(deviceInfoModel)
        }
    }

    override val title: String
        get() = R.string.work_device_name.idToString()

    override val viewType: Int
        get() = ModuleModel.MODULE_TYPE_DEVICE_INFO
}
