/*
 * Noise Params with a default range of -3 to 3 around 0, and zero left and right gains.
 */
package iot.everlong.tws.custom.model

import androidx.annotation.Keep

@Keep
data class NoiseParams(
    override var max: Int = 3,
    override var min: Int = -3,
    override var default: Int = 0,
    override var leftGain: Float = 0.0f,
    override var rightGain: Float = 0.0f,
) : Params
