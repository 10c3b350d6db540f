/*
 * Describes one toggle feature row: its code strings, icon, resolved text, support flags and a
 * lazily chosen background color. The companion builders fill in fixed codes for each feature and
 * resolve the titles from string resources when they are called. getDefaultDataList assembles five
 * of them in a fixed order. Every field is a mutable constructor property, so changes such as the
 * cached background color also change equals and hashCode.
 */
package iot.everlong.tws.main.model

import androidx.annotation.Keep

import com.zallenex.android.common.model.ViewType
import com.zallenex.android.common.utils.idToColor
import com.zallenex.android.common.utils.idToString

import iot.everlong.tws.R
import iot.everlong.tws.tool.getString

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep
data class SwitchModel(
    var type: String = "none",
    var icon: Int = 0,
    var title: String? = null,
    var subTitle: String? = null,
    var value: String? = null,

    var checked: Boolean? = false,
    var backgroundColor: Int = 0,
    var sendCmd: String = "none",
    var isSupport: Boolean = true,
    var notSupportHint: Int = R.string.not_support_function,
    var isSupportSettingJump:Boolean = false
) : ViewType {
    /**
     * Each builder returns a new instance, so callers can mutate the result without affecting
     * other rows.
     */
    companion object {

        /**
         * 游戏延迟
         */
        fun buildGameDelay(): SwitchModel {
            return SwitchModel(
                type = "25",
                icon = R.mipmap.work_ic_game_delay,
                title = getString(R.string.game_low_latency_mode),
                subTitle = getString(R.string.input_game_low_delay_mode),
                sendCmd = "16"
            )
        }

        /**
         * Builds the voice wake-up switch with no subtitle, marked unsupported and using the
         * generic not-supported hint.
         */
        fun buildVoiceWake(): SwitchModel {
            return SwitchModel(
                type = "55",
                icon = R.mipmap.work_ic_noise,
                title = getString(R.string.wake_up_voice),
                sendCmd = "56",
                isSupport = false,
                notSupportHint = R.string.work_not_support_hint
            )
        }

        /**
         * 入耳检测
         */
        fun buildEarDetection(): SwitchModel {
            return SwitchModel(
                type = "24",
                icon = R.mipmap.work_ic_ear_detection,
                title = getString(R.string.in_ear_detection_switch),
                subTitle = getString(R.string.work_ear_detection_subtitle),
                sendCmd = "15"
            )
        }

        /**
         * 弹出开关
         */
        fun buildQuickMatch(): SwitchModel {
            return SwitchModel(
                type = "07",
                icon = R.mipmap.work_ic_quick_match,
                title = getString(R.string.popup_switch),
                sendCmd = "17",
                isSupport = false,
                notSupportHint = R.string.work_not_support_hint
            )
        }
        /**
         * Ktv模式
         */
        fun buildKtv(): SwitchModel {
            // This is the only builder that sets isSupportSettingJump to true; like most builders
            // here, it starts as unsupported.
            return SwitchModel(
                type = "2a",
                icon = R.mipmap.work_ic_ktv,
                title = idToString(R.string.work_ktv_mode),
                sendCmd = "1e",
                isSupport = false,
                notSupportHint = R.string.work_not_support_hint,
                isSupportSettingJump = true
            )
        }
        /**
         * 对环境音警觉
         */
        fun buildWalkAwareness(): SwitchModel {
            return SwitchModel(
                type = "2c",
                icon = R.mipmap.work_ic_walk_awareness,
                title = idToString(R.string.work_walk_awareness),
                sendCmd = "1f",
                isSupport = false,
                notSupportHint = R.string.work_not_support_hint
            )
        }
        /**
         * 头动控制
         */
        fun buildHeadMovement(): SwitchModel {
            return SwitchModel(
                type = "2d",
                icon = R.mipmap.work_ic_head_movement,
                title = idToString(R.string.work_head_movement),
                sendCmd = "30",
                isSupport = false,
                notSupportHint = R.string.work_not_support_hint
            )
        }
        /**
         * 降噪自适应调整
         */
        fun buildAdaptiveNoiseReduction(): SwitchModel {
            return SwitchModel(
                type = "45",
                icon = R.mipmap.work_ic_head_movement,
                title = idToString(R.string.work_adaptive_noise_reduction),
                sendCmd = "46",
                isSupport = false,
                notSupportHint = R.string.work_not_support_hint
            )
        }

        /**
         * Returns a new list in this order: quick match, game delay, voice wake, ear detection,
         * KTV. The walk-awareness, head-movement and adaptive-noise builders are not part of it.
         */
        fun getDefaultDataList(): MutableList<SwitchModel> {
            val data = ArrayList<SwitchModel>()
            data.add(buildQuickMatch())
            data.add(buildGameDelay())
            data.add(buildVoiceWake())
            data.add(buildEarDetection())
            data.add(buildKtv())
            return data
        }
    }

    /**
     * Picks a color from position modulo 3 only while backgroundColor is still 0, then stores it,
     * so later calls return that first color whatever the position. For example, position 4 gives
     * 4 mod 3 = 1 and the FA7B54 color. Position -1 gives 2, because Kotlin's mod follows the sign
     * of the divisor.
     */
    fun getRandomBgColor(position: Int): Int {
        if (backgroundColor == 0) {
            backgroundColor = when ((position).mod(3)) {
                0 -> idToColor(R.color.color_4293FE)
                1 -> idToColor(R.color.color_FA7B54)
                2 -> idToColor(R.color.color_A040DA)
                else -> idToColor(R.color.color_CCCCCC)
            }
        }
        return backgroundColor
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it is absent from class files and
     * from runtime reflection.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceRetained
}
