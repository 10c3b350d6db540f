/*
 * Binds a chat message drawn on the left side: the CHAT_LEFT_TYPE view type lets the adapter
 * choose this binder, and the avatar comes from the message's sender fields.
 */
package com.zallenex.android.discussion.view.binders

import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.discussion.databinding.DisRvChatLeftBinding
import com.zallenex.android.discussion.model.ChatMessageBo

class ChatLeftItemViewBinder : AbstractViewBinder<DisRvChatLeftBinding, ChatMessageBo>() {

    override fun getViewType(): Int {
        return ChatMessageBo.CHAT_LEFT_TYPE
    }

    override fun DisRvChatLeftBinding.onBindViewHolder(data: ChatMessageBo, position: Int) {
        userHeadIv.setAvatar(data.fromAvatar,data.fromAvatarFrame,data.fromVPath)
        // Null content becomes empty text, so a recycled row never shows the previous message.
        userChatContentIv.text = data.content ?: ""
    }
}
