/*
 * Builds list modules for feature toggles. The given type selects which SwitchModel factory
 * supplies the switch data, and the same type is kept as the module's view type. Each create
 * function fixes one type and delegates to buildFuncSwitch.
 */
package iot.everlong.tws.main.model

data class FuncSwitchModel(
    var data: SwitchModel? = null,
    var type: Int = 0
) : ModuleModel {

    /**
     * The view type is read from the mutable type field, so assigning a new type also changes the
     * reported view type.
     */
    override val viewType: Int
        get() = type

    companion object {

        fun buildFuncSwitch(type: Int): FuncSwitchModel {
            // The type doubles as the view type of the switch item
            val data = when (type) {
                ModuleModel.MODULE_TYPE_FAST_PAIRING -> SwitchModel.buildQuickMatch()
                ModuleModel.MODULE_TYPE_GAME_LOW_LATENCY -> SwitchModel.buildGameDelay()
                ModuleModel.MODULE_TYPE_VOICE_WAKE_UP -> SwitchModel.buildVoiceWake()
                ModuleModel.MODULE_TYPE_IN_EAR_DETECTION -> SwitchModel.buildEarDetection()
                ModuleModel.MODULE_TYPE_KTV_MODEL -> SwitchModel.buildKtv()
                ModuleModel.MODULE_TYPE_WALK_AWARENESS -> SwitchModel.buildWalkAwareness()
                ModuleModel.MODULE_TYPE_HEAD_MOVEMENT -> SwitchModel.buildHeadMovement()
                ModuleModel.MODULE_TYPE_ADAPTIVE_NOISE_REDUCTION -> SwitchModel.buildAdaptiveNoiseReduction()
                else -> null
            }

            // A type not matched above still yields a model, just with null data; for example,
            // buildFuncSwitch(ModuleModel.MODULE_TYPE_ELECTRICAL_INFO) returns data = null with
            // that type.
            return FuncSwitchModel(data = data, type = type)
        }

        fun createFastPairedModel() = buildFuncSwitch(ModuleModel.MODULE_TYPE_FAST_PAIRING)
        fun createLowLatencyControlModel() = buildFuncSwitch(ModuleModel.MODULE_TYPE_GAME_LOW_LATENCY)
        fun createVoiceWakeSwitchModel() = buildFuncSwitch(ModuleModel.MODULE_TYPE_VOICE_WAKE_UP)
        fun createEarDetectionSwitchModel() = buildFuncSwitch(ModuleModel.MODULE_TYPE_IN_EAR_DETECTION)
        fun createKTVSwitchModel() = buildFuncSwitch(ModuleModel.MODULE_TYPE_KTV_MODEL)
        fun createWalkAwarenessSwitchModel() = buildFuncSwitch(ModuleModel.MODULE_TYPE_WALK_AWARENESS)
        fun createHeadMovementSwitchModel() = buildFuncSwitch(ModuleModel.MODULE_TYPE_HEAD_MOVEMENT)
        fun createAdaptiveNoiseReductionSwitchModel() = buildFuncSwitch(ModuleModel.MODULE_TYPE_ADAPTIVE_NOISE_REDUCTION)
    }
}
