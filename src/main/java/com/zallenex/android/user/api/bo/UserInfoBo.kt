/*
 * Holds a user's profile as a mutable data class that fills the IUserInfo contract with its own
 * nested PointLevel and ThirdParts types, and can also act as a MoreModel item. Every property has
 * a default, so each class can be built with no arguments and filled in afterward.
 */
package com.zallenex.android.user.api.bo

import com.zallenex.android.common.adpater.binder.MoreModel
import com.zallenex.android.user.api.model.IPointLevel
import com.zallenex.android.user.api.model.IThirdParts
import com.zallenex.android.user.api.model.IUserInfo

/**
 * The type arguments bind IUserInfo to the nested classes, so pointLevel and thirdParts are typed
 * as those classes here. Generated equals, hashCode and copy cover all sixteen constructor
 * properties, including moreText, moreStatus and itemType.
 */
data class UserInfoBo(
    override var id: Int = 0,
    override var nickName: String?=null,
    override var avatar: String?=null,
    override var mobile: String?=null,
    override var email: String?=null,
    override var coin: Int = 0,
    override var pointLevel: PointLevel?=null,
    override var avatarFrame: String?=null,
    override var vName: String?=null,
    override var vPath: String?=null,
    override var thirdParts: List<ThirdParts>?=null,
    override var moreText: String?=null,
    override var moreStatus: Int = 0,
    override var itemType: Int = 0,
    override var muteStatus: Int = 0,
    override var muteTime: String?=null
) : MoreModel,IUserInfo<UserInfoBo.PointLevel, UserInfoBo.ThirdParts> {
    /**
     * Each instance describes one linked external account in thirdParts. Entries with the same
     * four values compare equal.
     */
    data class ThirdParts(
        override var type: Int = 0,
        override var openId: String?=null,
        override var nickName: String?=null,
        override var avatar: String?=null
    ): IThirdParts

    /**
     * Unlike the other fields, nextLevel defaults to 2 and nextLevelRangeStart to 20, so a
     * default-built PointLevel reports those values rather than zero.
     */
    data class PointLevel(
        override var points: Int = 0,
        override var level: Int = 0,
        override var name: String?=null,
        override var nextLevel: Int = 2,
        override var nextLevelName: String?=null,
        override var nextLevelRangeStart: Int = 20,
        override var upgrade: Int = 0
    ): IPointLevel

}
