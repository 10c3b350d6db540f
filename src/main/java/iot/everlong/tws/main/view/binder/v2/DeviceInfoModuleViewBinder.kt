/*
 * Binds the device-info module, which shows the device name and opens the rename screen when the
 * whole item is tapped. A full bind sets the name and the click listener, while a payload bind
 * carrying UPDATE_DEVICE_NAME only refreshes the name text.
 */
package iot.everlong.tws.main.view.binder.v2

import com.zallenex.android.common.adpater.AbstractViewBinder
import iot.everlong.tws.bindname.ModifyDeviceNameActivity
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.databinding.ViewHomeModuleDeviceInfoBinding
import iot.everlong.tws.main.model.DeviceInfoModel
import iot.everlong.tws.main.model.ModuleModel
import iot.everlong.tws.main.viewmodel.HomeV2ViewModel

class DeviceInfoModuleViewBinder(
    private val viewModel: HomeV2ViewModel
) :
    AbstractViewBinder<ViewHomeModuleDeviceInfoBinding, ModuleModel>() {

    override fun ViewHomeModuleDeviceInfoBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int
    ) {
        val tempData = data as? DeviceInfoModel ?: return
        // A null name shows as an empty label.
        deviceNameTv.setText(tempData.name ?: "")
        root.setOnClickListener {
            // The rename screen opens only when the name is not the "--" text and BleManager
            // reports a connection. The name is read from the model captured at bind time, at the
            // moment of the tap.
            if (tempData.name != "--" && BleManager.isConnected()) {
                ModifyDeviceNameActivity.launchModifyDevice(tempData.name)
            }
        }
    }

    override fun ViewHomeModuleDeviceInfoBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int,
        payloads: List<Any>
    ) {
        val tempData = data as? DeviceInfoModel ?: return
        // Payloads without UPDATE_DEVICE_NAME change nothing, and the click listener from the full
        // bind stays in place.
        when {
            payloads.contains(UPDATE_DEVICE_NAME) -> {
                deviceNameTv.setText(tempData.name ?: "")
            }
        }
    }

    override fun getViewType() = ModuleModel.MODULE_TYPE_DEVICE_INFO

    companion object {
        const val UPDATE_DEVICE_NAME = "deviceName"
    }
}
