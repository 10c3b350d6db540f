/*
 * Wraps a private message entity for list display, delegating its members to that entity and
 * choosing a left or right layout by comparing friendUserId with the signed-in user.
 */
package com.zallenex.android.discussion.model

import com.zallenex.android.common.adpater.binder.AbstractMoreModel
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.discussion.api.model.PrivateMessageEntity

class ChatMessageBo constructor(
    messageModel: PrivateMessageEntity,
    private val isUnreadMsgList: Boolean = false
) : PrivateMessageEntity by messageModel, AbstractMoreModel() {

    override val viewType: Int
        get() {
            // Entries in the unread list always use the left layout, with no user lookup.
            if (isUnreadMsgList) {
                return CHAT_LEFT_TYPE
            }
            // With no user service, userId falls back to 0, so only a message whose friendUserId
            // is 0 goes right.
            val userId = ServiceManager.userService?.userId ?: 0
            return if (friendUserId == userId) CHAT_RIGHT_TYPE else CHAT_LEFT_TYPE
        }

    /**
     * Agrees with equals, since equal objects share both ids; friendUserId 3 with messageId 7 and
     * friendUserId 7 with messageId 3 give the same hash but stay unequal.
     */
    override fun hashCode(): Int {
        return friendUserId + messageId
    }

    override fun equals(other: Any?): Boolean {
        return other is ChatMessageBo && friendUserId == other.friendUserId && messageId == other.messageId
    }

    companion object {
        const val CHAT_LEFT_TYPE = 0
        const val CHAT_RIGHT_TYPE = 1
    }

}
