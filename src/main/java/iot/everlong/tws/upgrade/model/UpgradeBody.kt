/*
 * Holds nullable version, chip model, product id and hardware strings, plus a type that defaults
 * to 1.
 */
package iot.everlong.tws.upgrade.model

import androidx.annotation.Keep

@Keep
data class UpgradeBody(
        var version: String? = null, /* 版本号 */
        var type : Int = 1,
        var chipmodel: String? = null,
        var productId: String? = null,
        var hardware: String? = null
)
