/*
 * Describes an outside account linked to a user, identified by openId and type.
 */
package com.zallenex.android.user.api.model

interface IThirdParts {
    var avatar: String?//第三方头像
    var nickName: String?//第三方昵称
    var openId: String?
    var type: Int
}
