/*
 * Carries one online EQ preset's data, with every field defaulted so it can be built with no
 * arguments, and adapts it to MoreModel for list display.
 */
package iot.everlong.tws.eq.model

import androidx.annotation.Keep
import com.zallenex.android.common.adpater.binder.MoreModel

@Keep
data class EqOnlineBo(
    var auditionPrice: Int = 0,
    var avatar: String? = "",
    var createTime: String? = "",
    var description: String? = "",
    var downloadCount: Int = 0,
    var downloadPrice: Int = 0,
    var eqValue: String? = "",
    var id: Int = 0,
    var name: String? = "",
    var platform: String? = "",
    var sn: String? = "",
    var userId: Int = 0,
    var userName: String? = "",
    var vName: String? = "",
    var vPath: String? = "",
    var avatarFrame: String? = "",
    override var itemType: Int = 0,
    @Transient var selected: Boolean = false,
    @Transient var isShowSelected: Boolean = false
) : MoreModel {
    /**
     * Tracks itemType, so changing itemType changes the reported view type.
     */
    override val viewType get() = itemType
    /**
     * As body properties, these two are left out of equals, hashCode and copy.
     */
    override var moreText: String? = null
    override var moreStatus: Int = -1
}
