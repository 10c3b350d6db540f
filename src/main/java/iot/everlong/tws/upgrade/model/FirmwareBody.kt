/*
 * Holds a single integer type that defaults to zero.
 */
package iot.everlong.tws.upgrade.model

data class FirmwareBody(var type: Int = 0)
