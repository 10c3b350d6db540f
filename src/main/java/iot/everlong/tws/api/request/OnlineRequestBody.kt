/*
 * Payload carrying a date and a length as optional strings that default to null.
 */
package iot.everlong.tws.api.request

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

@Keep
data class OnlineRequestBody(
    var date: String? = null,
    var length: String? = null
) : RequestBody
