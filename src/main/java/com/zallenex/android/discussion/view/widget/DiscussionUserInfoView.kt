/*
 * Shows a poster's avatar, name, level, post time and a private-message button for a topic or
 * reply. The avatar and name fall back to the logged-in user's own data when the shown user is
 * that user and no value was given. setUserName reads the reply fields when it gets a ReplyBo and
 * the topic fields otherwise. It also decides whether the message button appears.
 */
package com.zallenex.android.discussion.view.widget

import android.content.Context
import android.util.AttributeSet
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.discussion.databinding.DisViewDiscussionUserInfoBinding
import com.zallenex.android.discussion.model.AbstractTopicBo
import com.zallenex.android.discussion.model.ReplyBo
import com.zallenex.android.user.api.widget.DecorAvatarView
import kotlin.LazyThreadSafetyMode

/**
 * <pre>
 * desc: 自定义论坛公共的用户信息展示
 * </pre>
 */
class DiscussionUserInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0
) : AbstractConstraintView<DisViewDiscussionUserInfoBinding>(context, attrs, defaultStyle) {

    /**
     * The service is looked up only on first use and then cached. Mode NONE adds no locking, so
     * access must stay on one thread.
     */
    private val userService by lazy(LazyThreadSafetyMode.NONE) {
        ServiceManager.userService
    }

    /**
     * Returns "" when service is null. When userId equals the logged-in id and content is null or
     * empty, it returns action(service). Otherwise it returns content unchanged. For example, with
     * a logged-in id of 5, (5, "") gives the user's own value, and (6, "") stays "".
     */
    private fun getFixContent(service: UserService?, userId: Int, content: String?, action: (UserService) -> String?): String? {
        return if (service == null) "" else {
            if (service.userId == userId && (content == null || content.isEmpty())) {
                action(service)
            } else content
        }
    }

    private fun showAddPrivateMsg(userName: String?, userId: Int, isPostList: Boolean) {
        // This reads ServiceManager.userService directly. When that is null, the id comparison is
        // true and the button is shown.
        if (!isPostList && userId != ServiceManager.userService?.userId) {
            val viewHolder = this.viewHolder
            viewHolder.addPrivateMsgBtn.apply {
                this.visibility = VISIBLE
                // Opens the private chat page and passes the target user under the keys
                // friendUserId and friendUserName.
                this.setOnClickListener {
                    ServiceManager.discussionService?.jumpTo(DiscussionService.PageType.PRIVATE_MSG_CHAT) {
                        it.putInt("friendUserId", userId)
                        it.putString("friendUserName", userName)
                    }
                }
            }
        } else viewHolder.addPrivateMsgBtn.visibility = INVISIBLE
    }

    private fun showLevelName(levelName: String?) {
        viewHolder.userLevelTv.apply {
            // Both null and an empty name hide the level label entirely.
            if (levelName.isNullOrEmpty()) {
                this.visibility = GONE
            } else {
                this.visibility = VISIBLE
                this.text = levelName
            }
        }
    }

    /**
     * 更新用户头像
     */
    fun setHeadUrl(avatarModel: DecorAvatarView.AvatarModel, userId: Int = 0, isClearTopMargin: Boolean = false) {
        // The margin is only ever cleared here. Passing false does not restore it.
        if (isClearTopMargin) {
            viewHolder.userHeadIv.setTopMargin(0)
        }
        // This writes the fixed value back into the caller's avatarModel before it is shown. With
        // the default userId of 0, the fallback applies only if the logged-in id is 0.
        avatarModel.avatar = getFixContent(userService, userId, avatarModel.avatar) { it.getUserHeadIcon() }
        viewHolder.userHeadIv.setAvatar(avatarModel)
    }

    /**
     * 帖子发送时间
     */
    fun setPostTime(postTime: String?) {
        viewHolder.apply {
            // The time label is made visible even for a null time, which shows as empty text.
            this.postTimeTv.visibility = VISIBLE
            this.postTimeTv.text = postTime ?: ""
        }
    }

    /**
     * 更新用户信息
     */
    fun setUserName(userInfo: AbstractTopicBo, isPostList: Boolean = false) {
        val replyUserName = (if (userInfo is ReplyBo) userInfo.replyUserName else userInfo.userName)
        replyUserName.let {
            // The fallback check uses userInfo.userId. A null result becomes empty text.
            viewHolder.userNameTv.text = getFixContent(userService, userInfo.userId, it) { user -> user.getUserName() } ?: ""
        }
        userInfo.let { showLevelName(if (it is ReplyBo) it.replyLevelName else it.levelName) }
        // For a ReplyBo, the message button targets replyUserId and replyUserName.
        this.showAddPrivateMsg(replyUserName, if (userInfo is ReplyBo) userInfo.replyUserId else userInfo.userId, isPostList)
    }

}
