/*
 * Lists the integer view-type codes that identify each module kind, from 0 to 15 with each value
 * used once. Implementers report one of them as viewType, and title is null unless an implementer
 * overrides it.
 */
package iot.everlong.tws.main.model

import com.zallenex.android.common.model.ViewType

interface ModuleModel : ViewType {
    companion object {

        /**
         * NREarSelectionModel returns code 5 here as its viewType, so a new module needs a number
         * not used below.
         */
        const val MODULE_TYPE_DEVICE_STATUE: Int = 0;
        const val MODULE_TYPE_ELECTRICAL_INFO: Int = 1;
        const val MODULE_TYPE_DEVICE_INFO = 2;
        const val MODULE_TYPE_SPATIAL_AUDIO_CONTROL: Int = 3;
        const val MODULE_TYPE_NOISE_REDUCTION_CONTROL: Int = 4;
        const val MODULE_TYPE_NR_EAR_SELECTION: Int = 5;
        const val MODULE_TYPE_FAST_PAIRING: Int = 6;
        const val MODULE_TYPE_GAME_LOW_LATENCY: Int = 7;
        const val MODULE_TYPE_VOICE_WAKE_UP: Int = 8;
        const val MODULE_TYPE_IN_EAR_DETECTION: Int = 9;
        const val MODULE_TYPE_KTV_MODEL: Int = 10;
        const val MODULE_TYPE_WALK_AWARENESS: Int = 11;
        const val MODULE_TYPE_HEAD_MOVEMENT: Int = 12;
        const val MODULE_TYPE_ADAPTIVE_NOISE_REDUCTION: Int = 13;
        const val MODULE_TYPE_CUSTOM_SETTING: Int = 14;
        const val MODULE_TYPE_ABOUT: Int = 15;
    }

    val title: String?
        get() = null
}
