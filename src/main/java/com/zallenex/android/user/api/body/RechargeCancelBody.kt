package com.zallenex.android.user.api.body

import com.zallenex.android.common.network.body.RequestBody

/**
 * 订单取消请求体
 */
data class RechargeCancelBody(
        /**
         * 订单号
         */
        var orderId: String? = null
) : RequestBody
