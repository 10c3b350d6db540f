package iot.everlong.tws.main.model

data class FuncSwitchModel(
    var data: SwitchModel? = null,
    var type: Int = 0
) : ModuleModel {

    override val viewType: Int
        get() = type

    companion object {

        /**
         * Only types 6 through 13 map to a switch builder; any other type gets null data.
         */
        fun buildFuncSwitch(type: Int): FuncSwitchModel {
            // The type doubles as the view type of the switch item
            val data = when (type) {
                6 -> SwitchModel.buildQuickMatch()
                7 -> SwitchModel.buildGameDelay()
                8 -> SwitchModel.buildVoiceWake()
                9 -> SwitchModel.buildEarDetection()
                10 -> SwitchModel.buildKtv()
                11 -> SwitchModel.buildWalkAwareness()
                12 -> SwitchModel.buildHeadMovement()
                13 -> SwitchModel.buildAdaptiveNoiseReduction()
                else -> null
            }

            // An unmatched type still yields a model carrying that view type, so callers must
            // handle null data.
            return FuncSwitchModel(data = data, type = type)
        }

        fun createFastPairedModel() = buildFuncSwitch(6)
        fun createLowLatencyControlModel() = buildFuncSwitch(7)
        fun createVoiceWakeSwitchModel() = buildFuncSwitch(8)
        fun createEarDetectionSwitchModel() = buildFuncSwitch(9)
        fun createKTVSwitchModel() = buildFuncSwitch(10)
        fun createWalkAwarenessSwitchModel() = buildFuncSwitch(11)
        fun createHeadMovementSwitchModel() = buildFuncSwitch(12)
        fun createAdaptiveNoiseReductionSwitchModel() = buildFuncSwitch(13)
    }
}
