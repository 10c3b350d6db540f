/*
 * Binds user message rows under view type 2: shows the message text and copies it to the clipboard
 * on long press, consuming the press.
 */
package com.zallenex.android.ai.view.binder

import com.zallenex.android.ai.databinding.AiItemMessageUserBinding
import com.zallenex.android.ai.model.Message
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.ClipboardUtils

/**
 * 用户消息
 */
class ChatUserItemViewBinder : AbstractViewBinder<AiItemMessageUserBinding, Message>() {

    companion object {

        const val VIEW_TYPE_USER = 2
    }

    override fun getViewType(): Int {
        return VIEW_TYPE_USER
    }

    override fun AiItemMessageUserBinding.onBindViewHolder(
        data: Message,
        position: Int,
    ) {
        // Unlike AI rows, the text is not trimmed and the view is not hidden when empty.
        messageText.text = data.content

        root.setOnLongClickListener { v ->
            ClipboardUtils.copyText(v.context, data.content)
            true
        }
    }


}
