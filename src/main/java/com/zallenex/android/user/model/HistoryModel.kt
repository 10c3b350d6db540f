/*
 * One page of coin history records: the page index, the record list and the size. Each CoinDetail
 * is a MoreModel whose viewType returns its itemType, and whose moreStatus starts at -1.
 */
package com.zallenex.android.user.model

import com.zallenex.android.common.adpater.binder.MoreModel

data class HistoryModel(
    var current: Int = 0,
    var data: List<CoinDetail>? = null,
    var size: Int = 0
) {
    data class CoinDetail(
        var id: Int = 0,
        var coin: Int = 0,
        var createTime: String? = null,
        var typeArgs: String? = null,
        var type: Int = 0,
        override var itemType: Int = 0
    ): MoreModel {
        override var moreStatus: Int = -1
        override var moreText: String? = null

        override val viewType: Int
            get() = itemType
    }
}
