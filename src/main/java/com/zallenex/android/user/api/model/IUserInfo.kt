/*
 * Describes a user profile that is generic over its point-level and linked-account types.
 */
package com.zallenex.android.user.api.model

/**
 * Implementers choose the concrete P and T; DecorAvatarView reads only avatar, avatarFrame, vPath
 * and thirdParts.
 */
interface IUserInfo<P : IPointLevel, T : IThirdParts> {
    var avatar: String?
    var avatarFrame: String?
    var coin: Int
    var email: String?
    var id: Int
    var mobile: String?
    var muteStatus: Int
    var muteTime: String?
    var nickName: String?
    var pointLevel: P?
    var thirdParts: List<T>?
    var vName: String?
    var vPath: String?
}
