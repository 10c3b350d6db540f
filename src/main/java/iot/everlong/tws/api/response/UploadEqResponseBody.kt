/*
 * Mutable record of an uploaded item's fields. Every property has a default, so it can be built
 * with no arguments.
 */
package iot.everlong.tws.api.response

import androidx.annotation.Keep

@Keep
data class UploadEqResponseBody(
    var auditionPrice: Any? = null,
    var createTime: Any? = null,
    var description: String = "",
    var downloadCount: Int = 0,
    var downloadFull: Any? = null,
    var downloadPrice: Any? = null,
    var eqValue: String = "",
    var id: Int = 0,
    var name: String = "",
    var payOrder: Any? = null,
    var platform: String = "",
    var sn: String = "",
    var userId: Int = 0
)
