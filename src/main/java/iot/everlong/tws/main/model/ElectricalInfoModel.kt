/*
 * Holds battery levels for the charging case and both earbuds as one list module with a fixed
 * electrical-info view type.
 */
package iot.everlong.tws.main.model

data class ElectricalInfoModel(
    var boxBattery: Float = 0f,
    var earphoneLeftBattery: Float = 0f,
    var earphoneRightBattery: Float = 0f
) : ModuleModel {

    override val viewType: Int
        get() = ModuleModel.MODULE_TYPE_ELECTRICAL_INFO

    companion object {

        /**
         * Appends one new module whose three levels all start at 0f.
         */
        fun addElectricalInfoModule(list: MutableList<ModuleModel>) = with(list) {
            add(ElectricalInfoModel())
        }
    }
}
