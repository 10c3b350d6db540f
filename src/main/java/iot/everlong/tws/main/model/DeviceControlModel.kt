/*
 * Models a control card with left, middle and right options, each with an icon and a label. The
 * companion factories fill it in for either noise-reduction or spatial-audio control. statue holds
 * the selected option as a string code and starts at FUNC_NONE. viewType returns the type field,
 * so the factory's choice decides how the card is shown.
 */
package iot.everlong.tws.main.model

import com.zallenex.android.common.utils.idToString
import iot.everlong.tws.R

/**
 * A zero icon means no icon resource has been assigned. A default-constructed instance has type 0
 * until a factory sets it.
 */
data class DeviceControlModel(
    var titleDes: String? = null,
    var statue: String? = FUNC_NONE,
    var leftIcon: Int = 0,
    var leftText: String? = null,
    var middleIcon: Int = 0,
    var middleText: String? = null,
    var rightIcon: Int = 0,
    var rightText: String? = null,
    var type: Int = 0
) : ModuleModel {
    companion object {
        /**
         * These are string codes for statue, not integers, so comparisons must use the same
         * strings ("00", "01", "02", or "-1" for none).
         */
        const val FUNC_NONE = "-1"
        const val FUNC_LEFT = "00"
        const val FUNC_CENTER = "01"
        const val FUNC_RIGHT = "02"

        /**
         * Only the noise-reduction type gets the noise card. Every other value, including
         * unrelated module types, falls through to the spatial-audio card.
         */
        fun buildControlModule(type: Int): DeviceControlModel {
            return if (type == ModuleModel.MODULE_TYPE_NOISE_REDUCTION_CONTROL) {
                //降噪控制
                buildNoiseReductionControlModule()
            } else
                buildSpatialAudioControlModule()
        }

        fun createNoiseControlModel() = buildNoiseReductionControlModule()

        fun createSpaceVideoControlModel() = buildSpatialAudioControlModule()

        /**
         * The left option is "close" in both factories; only the title, the middle and right
         * options, and type differ.
         */
        private fun buildSpatialAudioControlModule(): DeviceControlModel {
            val controlModule = DeviceControlModel()
            controlModule.titleDes = R.string.spatial_audio_control.idToString()
            controlModule.leftIcon = R.mipmap.work_ic_close_v2
            controlModule.leftText = R.string.close.idToString()
            controlModule.middleIcon = R.mipmap.work_ic_fix_v2
            controlModule.middleText = R.string.fixed.idToString()
            controlModule.rightIcon = R.mipmap.work_ic_head_tracking_v2
            controlModule.rightText = R.string.head_tracking.idToString()
            controlModule.type = ModuleModel.MODULE_TYPE_SPATIAL_AUDIO_CONTROL
            return controlModule
        }

        private fun buildNoiseReductionControlModule(): DeviceControlModel {
            val controlModule = DeviceControlModel()
            controlModule.titleDes = R.string.noise_reduction_mode_control.idToString()
            controlModule.leftIcon = R.mipmap.work_ic_close_v2
            controlModule.leftText = R.string.close.idToString()
            controlModule.middleIcon = R.mipmap.work_ic_noise_reduction_v2
            controlModule.middleText = R.string.noise_reduction.idToString()
            controlModule.rightIcon = R.mipmap.work_ic_transparent_v2
            controlModule.rightText = R.string.transparent.idToString()
            // Setting type here is what makes viewType report the noise-reduction control.
            controlModule.type = ModuleModel.MODULE_TYPE_NOISE_REDUCTION_CONTROL
            return controlModule
        }
    }

    /**
     * This returns whatever type holds, so a model built outside the factories reports 0.
     */
    override val viewType: Int
        get() = type

    override val title: String?
        get() = titleDes
}
