/*
 * Paged payload where userId is required, while page starts at 0 and size defaults to 100.
 */
package iot.everlong.tws.api.request

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

@Keep
data class EqListRequestBody(
    var userId: Int,
    var page: Int = 0,
    var size: Int = 100
) : RequestBody
