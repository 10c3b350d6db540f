/*
 * Holds a list of online EQ entries with current and size values beside it; each entry implements
 * MoreModel, adding moreText and moreStatus fields for a list binder.
 */
package iot.everlong.tws.eq.model

import com.zallenex.android.common.adpater.binder.MoreModel

data class EqOnlineOutBo(var current: Int = 0, var data: List<EqOnlineBo>? = null, var size: Int = 0) {

    data class EqOnlineBo(
        var auditionPrice: Int = 0
        , var avatar: String? = ""
        , var createTime: String? = ""
        , var description: String? = ""
        , var downloadCount: Int = 0
        , var downloadPrice: Int = 0
        , var eqValue: String? = ""//txt内容
        , var id: Int = 0 //eqid
        , var name: String? = ""
        , var platform: String? = ""//ios或android
        , var sn: String? = ""//耳机型号或名号
        , var userId: Int = 0
        , var userName: String? = ""
        , override var itemType: Int = 0
    ) : MoreModel {
        override var moreText: String? = null
        override var moreStatus = -1
        /**
         * Reads itemType on each access, so assigning itemType also changes the view type
         * reported.
         */
        override val viewType: Int
            get() = itemType
    }
}
