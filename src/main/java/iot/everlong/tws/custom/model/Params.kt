package iot.everlong.tws.custom.model

/**
 * One tab's gain settings: min and max bound the dial in dB, default is the device's raw linear
 * gain, and leftGain and rightGain are the dials' values in dB.
 */
interface Params {
    var max: Int
    var min: Int
    var default: Int
    var leftGain: Float
    var rightGain: Float
}
