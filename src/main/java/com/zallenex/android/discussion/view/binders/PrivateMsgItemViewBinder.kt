/*
 * Binds one row of the private-message list: sender avatar, name, level, message text, date and an
 * unread dot. A full bind fills every view and attaches the tap and long-press handlers. Both
 * handlers hand the row's data and adapter position to MyPrivateViewModel. A partial bind carrying
 * the "tab#user" payload refreshes only the unread dot.
 */
package com.zallenex.android.discussion.view.binders

import android.view.View
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.utils.toFormat
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.discussion.databinding.DisRvMyPrivateMsgItemBinding
import com.zallenex.android.discussion.model.ChatMessageBo
import com.zallenex.android.discussion.viewmodel.MyPrivateViewModel

class PrivateMsgItemViewBinder(private val viewModel: MyPrivateViewModel) :
    AbstractViewBinder<DisRvMyPrivateMsgItemBinding, ChatMessageBo>() {

    override fun DisRvMyPrivateMsgItemBinding.onBindViewHolder(data: ChatMessageBo, position: Int) {

        root.setOnLongClickListener {
            // Returning true consumes the long press, so deletion is left entirely to
            // viewModel.deleteMsg with this row's position.
            viewModel.deleteMsg(it.context, data, position)
            true
        }

        msgUserHead.setAvatar(data.fromAvatar, data.fromAvatarFrame, data.fromVPath)
        msgUserName.text = data.fromNickName ?: ""
        msgContent.text = data.content ?: ""

        userLevelTv.text = data.fromLevelName ?: ""

        // A count of 0 or less hides the dot. INVISIBLE rather than GONE keeps its space, so the
        // row layout does not shift.
        msgRedDot.visibility = if (data.count > 0) View.VISIBLE else View.INVISIBLE

        // A missing createTime falls back to the current time, so the row always shows some date.
        dateTv.text = data.createTime?.toFormat() ?: System.currentTimeMillis().toFormatStr()

        root.setOnClickListener {
            // The unread status is updated before navigating. If ServiceManager.discussionService
            // is null, no chat page opens, but the status change has already been sent.
            viewModel.unreadMsgStatueChanged(data, position)
            val discussionService = ServiceManager.discussionService
            discussionService?.jumpTo(DiscussionService.PageType.PRIVATE_MSG_CHAT) {
                it.putString("friendUserName", data.fromNickName)
                it.putInt("friendUserId", data.friendUserId)
            }
        }
    }

    override fun DisRvMyPrivateMsgItemBinding.onBindViewHolder(
        data: ChatMessageBo,
        position: Int,
        payloads: List<Any>
    ) {
        // Any other payload leaves the row unchanged, since this overload touches nothing else.
        if (payloads.contains("tab#user")) {
            msgRedDot.visibility = if (data.count > 0) View.VISIBLE else View.INVISIBLE
        }
    }
}
