/*
 * Holds one page of users ranked by points, with current and size as paging values; each item is a
 * MoreModel whose view type comes from its itemType.
 */
package com.zallenex.android.user.api.bo

import com.zallenex.android.common.adpater.binder.MoreModel

data class IntegralSortBo(
    var current: Int = 0,
    var data: List<IntegralSortItemBo>? = null, // 用户积分排序集合
    var size: Int = 0
) {
    data class IntegralSortItemBo(
        var avatar: String? = null, // 头像
        var id: Int = 0, // 用户 id
        var level: Int = 0, // 用户等级
        var levelName: String? = null, // 等级名称
        var nickName: String? = null, // 用户昵称
        var points: Int = 0, // 用户总积分
        var rownum: Int = 0, // 排名
        override var itemType: Int = 0, // 类型
    ) : MoreModel {
        /**
         * moreStatus starts at -1 and moreText at null; neither is a constructor parameter.
         */
        override var moreStatus: Int = -1
        override var moreText: String? = null
        /**
         * viewType is recomputed on every read, so reassigning itemType also changes viewType.
         */
        override val viewType: Int get() {
            return itemType
        }
    }
}
