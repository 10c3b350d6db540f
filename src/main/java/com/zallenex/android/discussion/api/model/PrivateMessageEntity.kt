/*
 * Lists what one private-chat row holds: both user ids, a message's id, type, content and time, an
 * unread count and state, and display data for each side.
 */
package com.zallenex.android.discussion.api.model

import java.io.Serializable

interface PrivateMessageEntity: Serializable {

    var userId: Int

    var friendUserId: Int

    var createTime: String?

    var messageId: Int

    var messageType: Int

    var content: String?

    var count: Int

    var state: Int

    var toAvatar: String?

    var toAvatarFrame: String?

    var toNickName: String?

    var toLevelName: String?

    var toVName: String?

    var toVPath: String?

    var formVName: String?

    var fromVPath: String?

    var fromAvatar: String?

    var fromAvatarFrame: String?

    var fromNickName: String?

    var fromLevelName: String?
}
