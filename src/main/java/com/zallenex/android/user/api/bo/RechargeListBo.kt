/*
 * Models a paged result of order records: current and size counters plus a nullable list whose
 * items expose their itemType as MoreModel's viewType.
 */
package com.zallenex.android.user.api.bo

import com.zallenex.android.common.adpater.binder.MoreModel

data class RechargeListBo(
        var current: Int = 0,
        var data: List<RechargeBo>? = null,
        var size: Int = 0
) {
    data class RechargeBo(
            var createTime: String? = "",
            var handleUserId: Int = 0,
            var id: Int = 0,
            var isHandle: Int = 0,
            var orderAmount: Int = 0,
            var orderCoin: Int = 0,
            var orderNumber: String? = "",
            var orderType: Int = 0,
            var updateTime: String? = "",
            var userId: Int = 0,
            var userName: String? = "",
            override var itemType: Int = 0
    ) : MoreModel {
        /**
         * Starts at 1, while IntegralItemBo starts at -1.
         */
        override var moreStatus: Int = 1
        override var moreText: String? = null
        override val viewType: Int get() {
            return itemType
        }
    }
}
