/*
 * Recharge order request whose type defaults to the string "0" and whose amount defaults to null.
 */
package com.zallenex.android.user.api.body

import com.zallenex.android.common.network.body.RequestBody

data class RechargeBody(
        var orderType: String = "0",
        var orderAmount: String? = null
) : RequestBody
