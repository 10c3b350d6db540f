/*
 * Puts fetched icon configs into the view model's map keyed by productIds, saves the whole map
 * under "deviceIconConfig", then refreshes the product's icon.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.api.response.DeviceIconConfigBo
import iot.everlong.tws.tool.toSave

class HomeV2ViewModelDeviceIconConfigSave(
    private val viewModel: HomeV2ViewModel,
    private val productId: Int,
) : suspend (List<DeviceIconConfigBo>) -> Unit {
    override suspend fun invoke(configs: List<DeviceIconConfigBo>) {
        configs.forEach {
            // Configs with null productIds are skipped, and a later config with the same key
            // replaces an earlier one.
            viewModel.mDeviceIconMap[it.productIds ?: return@forEach] = it
        }
        viewModel.mDeviceIconMap.toSave("deviceIconConfig")
        viewModel.refreshDeviceIcon(productId)
    }
}
