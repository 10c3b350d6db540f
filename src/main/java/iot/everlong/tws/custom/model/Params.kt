/*
 * Only mutable properties, so each implementer decides how the range and gains are stored.
 */
package iot.everlong.tws.custom.model

/**
 * A gain range (min, max, default) with the current left and right gains, shown on the two ear
 * dials.
 */
interface Params {
    var max: Int
    var min: Int
    var default: Int
    var leftGain: Float
    var rightGain: Float
}
