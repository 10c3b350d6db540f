/*
 * Mutable holder pairing a product-id string with an icon string and a headset flag.
 */
package iot.everlong.tws.api.response

data class DeviceIconConfigBo(
    var productIds: String? = null,
    var icon: String? = null,
    var isHeadset: Boolean = false
)
