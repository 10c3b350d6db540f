/*
 * Payload with a type string defaulting to "0" and a nullable id.
 */
package iot.everlong.tws.api.request

import com.zallenex.android.common.network.body.RequestBody

data class DeleteEqRequestBody(
    var type: String? = "0",
    var id: String? = null
) : RequestBody
