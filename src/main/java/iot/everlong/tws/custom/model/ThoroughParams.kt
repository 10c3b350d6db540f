/*
 * Holds thorough gain limits, -3 to 3 with default 0, plus left and right gains, as Params.
 */
package iot.everlong.tws.custom.model

import androidx.annotation.Keep

@Keep
data class ThoroughParams(
    override var max: Int = 3,
    override var min: Int = -3,
    override var default: Int = 0,
    override var leftGain: Float = 0f,
    override var rightGain: Float = 0f
) : Params
