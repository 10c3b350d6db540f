/*
 * Holds a code defaulting to -1, an optional message and an optional FirmwareBo list.
 */
package iot.everlong.tws.upgrade.model

import androidx.annotation.Keep

@Keep
data class ForcedUpgradeBo(
        var code: Int = -1,
        var message: String? = null,
        var data: List<FirmwareBo>? = null
)
