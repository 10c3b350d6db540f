/*
 * Parses a device status byte array into a SupportFuncBo. Byte 0 holds feature bits, bytes 1 to 3
 * hold battery levels, and each later byte holds one status value, except bytes 9 and 11, which
 * hold more feature bits. createFromByteArray walks the array with a running index. It hands byte
 * 0 to FuncBo.createFromInt and bytes 1 to 3 to ElectricityBo.createFromByteArray, then sets
 * further flags on that same FuncBo. Each read is given a fallback of 0, so a null or short array
 * leaves the unread fields at their defaults.
 */
package iot.everlong.tws.main.model

import androidx.annotation.Keep
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.tool.readByteArrayBE
import iot.everlong.tws.tool.readInt8
import iot.everlong.tws.tool.tryCatch

/**
 * Each Statue field holds the raw byte read at its own offset by createFromByteArray, and stays 0
 * when nothing is read there.
 */
@Keep
data class SupportFuncBo(
    var funcBo: FuncBo = FuncBo(),

    /**
     * 电量数据
     */
    var electricity: ElectricityBo = ElectricityBo(),

    var noiseStatue: Int = 0,
    var spaceVideoStatue: Int = 0,
    var wearDetectionStatue: Int = 0,
    var gameModeStatue: Int = 0,

    // 自动弹窗开关
    var popupSwitchStatue: Int = 0,

    // K歌状态
    var ktvSwitchStatue: Int = 0,

    // 头部运动追踪 开关
    var headMovementStatue: Int = 0,

    // 步行感知 开关
    var walkAwarenessStatue: Int = 0,
) {

    /**
     * Feature flags come in three groups: the first eight come from byte 0, the next eight from
     * byte 9, and the last seven from byte 11 of the parsed array. A flag whose byte is not read
     * stays false.
     */
    @Keep
    data class FuncBo(
        var isOpenNoise: Boolean = false,// 降噪
        var isOpenSpaceVideo: Boolean = false,// 空间视频设置的开关标志位
        var isOpenWearDetection: Boolean = false,// 是否入耳开启
        var isOpenGameMode: Boolean = false,// 是否游戏模式
        var isOpenPopupSwitch: Boolean = false,// 自动弹窗开关
        var isOpenBalance: Boolean = false,// 平衡功能
        var isOpenCustomNoise: Boolean = false,// 自定义降噪
        var isOpenUplinkCallBalancing: Boolean = false,//上行通话平衡
        var isOpenPressure: Boolean = false,//气压平衡
        var isOpenWindDry: Boolean = false,//风干除湿
        var isSupportUwb: Boolean = false,// 是否支持UWB
        var isSupportRadio: Boolean = false,// 是否支持收音
        var isSupportCallAlgorithmSwitch: Boolean = false,// 是否支持通话算法开关
        var isSupportVoiceWakeSwitch: Boolean = false,// 是否支持语音唤醒开关
        var isSupportTryListener: Boolean = false,// 是否支持试听
        var isSupportKtv: Boolean = false,// 是否支持KTV
        var isSupportHeadMovement: Boolean = false,// 是否支持头部运动
        var isSupportWalkAwareness: Boolean = false,// 是否支持步行感知
        var isSupportNREarSelection: Boolean = false,// 是否支持通话降噪左右开关
        var isSupportAdaptiveNoiseReduction: Boolean = false,// 是否支持自适应降噪
        var isSupportsTransRec: Boolean = false,
        var isClassicBtSupported: Boolean = false,// 是否支持经典蓝牙开关设置
        var isSupportHealth: Boolean = false,// 是否支持健康功能
    ) {
        companion object {
            /**
             * Maps bits 0 to 7 of func onto the first eight flags in declaration order. For
             * example, func = 5 (binary 101) sets isOpenNoise and isOpenWearDetection and leaves
             * the other six false. Bits above 7 are ignored.
             */
            fun createFromInt(func: Int): FuncBo {
                val funcBo = FuncBo()
                try {
                    funcBo.isOpenNoise = func.isSupport(0)
                    funcBo.isOpenSpaceVideo = func.isSupport(1)
                    funcBo.isOpenWearDetection = func.isSupport(2)
                    funcBo.isOpenGameMode = func.isSupport(3)
                    funcBo.isOpenPopupSwitch = func.isSupport(4)
                    funcBo.isOpenBalance = func.isSupport(5)
                    funcBo.isOpenCustomNoise = func.isSupport(6)
                    funcBo.isOpenUplinkCallBalancing = func.isSupport(7)
                } catch (e: Exception) {
                    ULog.e(TAG, e)
                }
                return funcBo
            }
        }
    }

    /**
     * 左右耳及充电盒电量
     */
    @Keep
    data class ElectricityBo(
        var left: Int = 0,
        var right: Int = 0,
        var box: Int = 0
    ) {
        companion object {

            /**
             * Reads left, right and box from offsets 0, 1 and 2. A null array gives all zeros, and
             * each read has its own fallback of 0. A two-byte array therefore sets left and right
             * and leaves box at 0.
             */
            fun createFromByteArray(info: ByteArray?): ElectricityBo {
                val electricityData = ElectricityBo()
                if (info == null) return electricityData
                electricityData.left = tryCatch(0) { info.readInt8(0) }
                electricityData.right = tryCatch(0) { info.readInt8(1) }
                electricityData.box = tryCatch(0) { info.readInt8(2) }
                return electricityData
            }

        }
    }

    companion object {
        private const val TAG = "SupportFuncBo"

        @JvmStatic
        fun createFromByteArray(byteArray: ByteArray?): SupportFuncBo {
            val supportFuncBo = SupportFuncBo()
            if (byteArray == null) {
                return supportFuncBo
            }
            try {
                var index = 0
                // Must run before offsets 9 and 11 are parsed, since those set more flags on this
                // same FuncBo instead of replacing it.
                supportFuncBo.funcBo =
                    FuncBo.createFromInt(tryCatch(0) { byteArray.readInt8(index) })
                index += 1
                supportFuncBo.electricity =
                    ElectricityBo.createFromByteArray(tryCatch(ByteArray(0)) {
                        byteArray.readByteArrayBE(
                            index,
                            3
                        )
                    })

                // index advances after every field whether or not its read worked, so each later
                // field is always taken from its fixed offset.
                index += 3
                supportFuncBo.noiseStatue = tryCatch(0) { byteArray.readInt8(index) }
                index += 1
                supportFuncBo.spaceVideoStatue = tryCatch(0) { byteArray.readInt8(index) }
                index += 1
                supportFuncBo.wearDetectionStatue = tryCatch(0) { byteArray.readInt8(index) }
                index += 1
                supportFuncBo.gameModeStatue = tryCatch(0) { byteArray.readInt8(index) }
                index += 1
                // 支持自动弹窗
                supportFuncBo.popupSwitchStatue = tryCatch(0) { byteArray.readInt8(index) }
                index += 1
                // The bits of offset 9 fill the second group of eight flags, from isOpenPressure
                // at bit 0 to isSupportKtv at bit 7.
                kotlin.runCatching {
                    // 新勾选功能
                    tryCatch(0) { byteArray.readInt8(index) }.let {
                        supportFuncBo.funcBo.also { funcBo ->
                            funcBo.isOpenPressure = it.isSupport(0)
                            funcBo.isOpenWindDry = it.isSupport(1)
                            funcBo.isSupportRadio = it.isSupport(2)
                            funcBo.isSupportUwb = it.isSupport(3)
                            funcBo.isSupportCallAlgorithmSwitch = it.isSupport(4)
                            funcBo.isSupportVoiceWakeSwitch = it.isSupport(5)
                            funcBo.isSupportTryListener = it.isSupport(6)
                            funcBo.isSupportKtv = it.isSupport(7)
                        }
                    }

                }
                index += 1
                supportFuncBo.ktvSwitchStatue = tryCatch(0) { byteArray.readInt8(index) }
                index += 1
                // Offset 11 sets flags from bits 0 to 6 only; bit 7 is not read.
                kotlin.runCatching {
                    // 新勾选功能
                    tryCatch(0) { byteArray.readInt8(index) }.let {
                        supportFuncBo.funcBo.also { funcBo ->
                            funcBo.isSupportsTransRec = it.isSupport(0)
                            funcBo.isClassicBtSupported = it.isSupport(1)
                            funcBo.isSupportWalkAwareness = it.isSupport(2)
                            funcBo.isSupportHeadMovement = it.isSupport(3)
                            funcBo.isSupportNREarSelection = it.isSupport(4)
                            funcBo.isSupportAdaptiveNoiseReduction = it.isSupport(5)
                            funcBo.isSupportHealth = it.isSupport(6)
                        }
                    }
                }

                index += 1
                // Walk awareness is read at offset 12 before head movement at offset 13, the
                // reverse of the field declaration order.
                supportFuncBo.walkAwarenessStatue = tryCatch(0) { byteArray.readInt8(index) }
                index += 1
                supportFuncBo.headMovementStatue = tryCatch(0) { byteArray.readInt8(index) }

            } catch (e: Exception) {
                ULog.e(TAG, e)
            }
            return supportFuncBo
        }

        /**
         * Tests a single bit: shr and the mask are evaluated before ==. For example,
         * 6.isSupport(1) is (6 shr 1) and 1 = 3 and 1 = 1, which is true, while 6.isSupport(0) is
         * false.
         */
        private fun Int.isSupport(shrIndex: Int): Boolean {
            return (this shr shrIndex) and 0x01 == 1
        }
    }
}
