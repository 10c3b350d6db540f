/*
 * Acts as the error handler of the device icon config flow. It logs the stack trace and merges the
 * locally saved icon map into the view model's shared map. It then refreshes the icon for the
 * given product.
 */
package iot.everlong.tws.main.viewmodel

import com.zallenex.android.ulog.ULog

import iot.everlong.tws.api.response.DeviceIconConfigBo
import iot.everlong.tws.tool.sAppData

import kotlinx.coroutines.flow.FlowCollector

class HomeV2ViewModelDeviceIconConfigCatch(
    private val viewModel: HomeV2ViewModel,
    private val productId: Int,
) : suspend (FlowCollector<List<DeviceIconConfigBo>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<DeviceIconConfigBo>>, e: Throwable) {
        ULog.e("HomeV2ViewModel", e.stackTraceToString())
        // On request failure, fall back to the locally cached icon config
        val cache = sAppData.getByType("deviceIconConfig", HomeV2ViewModelDeviceIconConfigType())
        // With no saved map, the shared map is left unchanged, but the refresh below still runs;
        // nothing is emitted to the collector.
        if (cache != null) {
            viewModel.mDeviceIconMap.putAll(cache)
        }
        viewModel.refreshDeviceIcon(productId)
    }
}
