/*
 * Models a paged result: current and size counters plus a nullable item list, with each item
 * implementing MoreModel by passing its itemType through as viewType.
 */
package com.zallenex.android.user.api.bo

import com.zallenex.android.common.adpater.binder.MoreModel

data class MyIntegralBo constructor(
        var current: Int = 0,
        var data: List<IntegralItemBo>? = null,
        var size: Int = 0
) {
    data class IntegralItemBo constructor(
            var args: String = "",
            var createTime: String = "",
            var id: Long = 0,
            var points: Int = 0,
            var type: Int = 0,
            var userId: Int = 0,
            override var itemType: Int = 0
    ) : MoreModel {
        override var moreStatus: Int = -1
        override var moreText: String? = null
        /**
         * Read live from itemType, so reassigning itemType also changes viewType.
         */
        override val viewType: Int get() {
            return itemType
        }
    }
}
