/*
 * Mutable holder for a fade time and integer left and right noise and thorough gains, all zero by
 * default.
 */
package iot.everlong.tws.custom.model

import androidx.annotation.Keep

@Keep
data class NoiseReductionBaseBo(
    var fadeInFadeOutTime: Short = 0,
    var noiseLeftGain: Int = 0,
    var noiseRightGain: Int = 0,
    var thoroughLeftGain: Int = 0,
    var thoroughRightGain: Int = 0,
)
