/*
 * Turns a little-endian byte payload into a mutable holder of fade-time limits and two gain
 * groups, noise and thorough, each with a minimum, maximum, default and left and right values. The
 * companion factory reads every field in constructor order while moving one running offset
 * forward. It returns an instance with all fields zero when the input is null.
 */
package iot.everlong.tws.custom.model

import androidx.annotation.Keep

import iot.everlong.tws.tool.readInt16LE
import iot.everlong.tws.tool.readInt32LE

/**
 * The zero defaults let the null path and the positional constructor call below share one field
 * order.
 */
@Keep
data class NoiseReductionBo(
    var fadeInFadeOutMinTime: Short = 0,
    var fadeInFadeOutMaxTime: Short = 0,
    var fadeInFadeOutDefaultTime: Short = 0,
    var fadeInFadeOutTime: Short = 0,

    var noiseGainMin: Int = 0,
    var noiseGainMax: Int = 0,
    var noiseGainDefault: Int = 0,
    var noiseLeftGain: Int = 0,
    var noiseRightGain: Int = 0,

    var thoroughGainMin: Int = 0,
    var thoroughGainMax: Int = 0,
    var thoroughGainDefault: Int = 0,
    var thoroughLeftGain: Int = 0,
    var thoroughRightGain: Int = 0
) {

    companion object {
        // Little-endian layout: four 16-bit fade times followed by ten 32-bit gain values
        fun createFromByteArray(byteArray: ByteArray?): NoiseReductionBo {
            // A null payload gives the default instance rather than an exception.
            if (byteArray == null) return NoiseReductionBo()
            var offset = 0

            // Inside apply, the value is read before the offset moves on, so the four 16-bit reads
            // land at offsets 0, 2, 4 and 6, and each Int result is narrowed to Short.
            val fadeInFadeOutMinTime = byteArray.readInt16LE(offset).toShort().apply {
                offset += 2
            }
            val fadeInFadeOutMaxTime = byteArray.readInt16LE(offset).toShort().apply {
                offset += 2
            }
            val fadeInFadeOutDefaultTime = byteArray.readInt16LE(offset).toShort().apply {
                offset += 2
            }
            val fadeInFadeOutTime = byteArray.readInt16LE(offset).toShort().apply {
                offset += 2
            }

            // After the four 2-byte reads the offset is 8, so the noise gains occupy offsets 8 to
            // 27.
            val noiseGainMin = byteArray.readInt32LE(offset).apply {
                offset += 4
            }
            val noiseGainMax = byteArray.readInt32LE(offset).apply {
                offset += 4
            }
            val noiseGainDefault = byteArray.readInt32LE(offset).apply {
                offset += 4
            }
            val noiseLeftGain = byteArray.readInt32LE(offset).apply {
                offset += 4
            }
            val noiseRightGain = byteArray.readInt32LE(offset).apply {
                offset += 4
            }

            // The thorough gains start at offset 28 (8 + 5 × 4), and the last one ends at byte 47,
            // so 48 bytes are consumed in total.
            val thoroughGainMin = byteArray.readInt32LE(offset).apply {
                offset += 4
            }
            val thoroughGainMax = byteArray.readInt32LE(offset).apply {
                offset += 4
            }
            val thoroughGainDefault = byteArray.readInt32LE(offset).apply {
                offset += 4
            }
            val thoroughLeftGain = byteArray.readInt32LE(offset).apply {
                offset += 4
            }
            val thoroughRightGain = byteArray.readInt32LE(offset).apply {
                offset += 4
            }

            // The arguments are positional, so their order must match the primary constructor
            // exactly.
            return NoiseReductionBo(
                fadeInFadeOutMinTime,
                fadeInFadeOutMaxTime,
                fadeInFadeOutDefaultTime,
                fadeInFadeOutTime,
                noiseGainMin,
                noiseGainMax,
                noiseGainDefault,
                noiseLeftGain,
                noiseRightGain,
                thoroughGainMin,
                thoroughGainMax,
                thoroughGainDefault,
                thoroughLeftGain,
                thoroughRightGain
            )
        }
    }

}
