/*
 * Payload where name must be passed explicitly, though it may be null; the other fields default to
 * null, except platform, which is preset to "Android".
 */
package iot.everlong.tws.api.request

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

@Keep
data class UploadEqRequestBody(
    var name: String?,
    var description: String? = null, //EQ 说明
    var eq: String? = null,
    var sn: String? = null,
    var platform: String? = "Android"
) : RequestBody
