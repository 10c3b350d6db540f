/*
 * Payload of three integer fields that all default to 0, so it can be built with no arguments.
 */
package iot.everlong.tws.api.request

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

@Keep
data class PayEqRequestBody(
    var eqId: Int = 0,
    var pay: Int = 0,
    var amount: Int = 0
) : RequestBody
