/*
 * Binds the battery module, which has three battery views for the box, the left earphone and the
 * right earphone. A full bind and the UPDATE_ELECTRICAL payload both go through updateElectrical,
 * which sets all three. Each of the other three payload keys refreshes only its own view.
 */
package iot.everlong.tws.main.view.binder.v2

import com.zallenex.android.common.adpater.AbstractViewBinder
import iot.everlong.tws.databinding.ViewHomeModuleElectricalInfoBinding
import iot.everlong.tws.main.model.ElectricalInfoModel
import iot.everlong.tws.main.model.ModuleModel

class ElectricalInfoModuleViewBinder :
    AbstractViewBinder<ViewHomeModuleElectricalInfoBinding, ModuleModel>() {

    override fun ViewHomeModuleElectricalInfoBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int
    ) {
        val tempData = data as? ElectricalInfoModel ?: return
        updateElectrical(tempData)
    }

    override fun ViewHomeModuleElectricalInfoBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int,
        payloads: List<Any>
    ) {
        val tempData = data as? ElectricalInfoModel ?: return
        when {
            // UPDATE_ELECTRICAL takes priority. With payloads ["electrical", "boxBattery"], all
            // three views are set once, and the single-battery checks below are skipped.
            payloads.contains(UPDATE_ELECTRICAL) -> updateElectrical(tempData)
            else -> {
                // Outside the full-refresh case, each key is checked on its own. ["leftBattery",
                // "rightBattery"] updates both earphones and leaves the box view untouched, and a
                // list with none of these keys changes nothing.
                if (payloads.contains(UPDATE_BOX_BATTERY)) {
                    deviceBoxBv.setBatteryLevel(tempData.boxBattery)
                }
                if (payloads.contains(UPDATE_LEFT_BATTERY)) {
                    deviceLeftBv.setBatteryLevel(tempData.earphoneLeftBattery)
                }
                if (payloads.contains(UPDATE_RIGHT_BATTERY)) {
                    deviceRightBv.setBatteryLevel(tempData.earphoneRightBattery)
                }
            }
        }
    }

    /**
     * Shared by the full bind and the UPDATE_ELECTRICAL payload, so both paths draw the three
     * levels the same way.
     */
    private fun ViewHomeModuleElectricalInfoBinding.updateElectrical(tempData: ElectricalInfoModel) {
        deviceBoxBv.setBatteryLevel(tempData.boxBattery)
        deviceLeftBv.setBatteryLevel(tempData.earphoneLeftBattery)
        deviceRightBv.setBatteryLevel(tempData.earphoneRightBattery)
    }

    override fun getViewType() = ModuleModel.MODULE_TYPE_ELECTRICAL_INFO

    companion object {
        const val UPDATE_ELECTRICAL = "electrical"
        const val UPDATE_BOX_BATTERY = "boxBattery"
        const val UPDATE_LEFT_BATTERY = "leftBattery"
        const val UPDATE_RIGHT_BATTERY = "rightBattery"
    }
}
