/*
 * Binds a chat message drawn on the right side: the CHAT_RIGHT_TYPE view type selects this binder,
 * and the avatar comes from the message's sender fields.
 */
package com.zallenex.android.discussion.view.binders

import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.discussion.databinding.DisRvChatRightBinding
import com.zallenex.android.discussion.model.ChatMessageBo

class ChatRightItemViewBinder : AbstractViewBinder<DisRvChatRightBinding, ChatMessageBo>() {

    override fun getViewType(): Int {
        return ChatMessageBo.CHAT_RIGHT_TYPE
    }

    override fun DisRvChatRightBinding.onBindViewHolder(data: ChatMessageBo, position: Int) {
        userHeadIv.setAvatar(data.fromAvatar,data.fromAvatarFrame,data.fromVPath)
        // Null content becomes empty text, so a recycled row never shows the previous message.
        userChatContentIv.text = data.content ?: ""
    }
}
