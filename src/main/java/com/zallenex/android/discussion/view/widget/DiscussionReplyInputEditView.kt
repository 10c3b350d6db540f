/*
 * Reply input bar whose send button appears only while the field holds text. Pressing send checks
 * login through ServiceManager.userService. A logged-in user's trimmed text goes to sendCallback,
 * while a logged-out user is sent to the login page. Callers read or reset the field directly with
 * getReplyContent and clearContent.
 */
package com.zallenex.android.discussion.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.common.widget.input.TextWatcherAdapter
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisViewReplyInputBinding

/**
 * 输入框
 */
class DiscussionReplyInputEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
)
    :
    AbstractConstraintView<DisViewReplyInputBinding>(context, attrs, defaultStyle) {
    var sendCallback: ((String) -> Unit)? = null

    init {
        viewHolder.replyInputEdt.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Visibility follows the raw text, so whitespace-only input still shows the
                // button; the click then trims it to empty and shows the hint instead of sending.
                viewHolder.sendBtn.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
        viewHolder.sendBtn.setOnClickListener {
            val userService = ServiceManager.userService
            // With no user service available, a tap does nothing.
            if (userService != null) {
                //已登录
                if (userService.isLogin()) {
                    val replyContent = getReplyContent()
                    if (replyContent.isEmpty()) {
                        show(R.string.dis_reply_empty_hint)
                        return@setOnClickListener
                    }
                    // If no callback is set, the content is not delivered anywhere and the field
                    // keeps its text.
                    sendCallback?.invoke(replyContent)
                } else {
                    //跳转登录
                    userService.toUserActivity(UserService.PageType.LOGIN)
                }
            }
        }
    }

    /**
     * 清空输入内容
     */
    fun clearContent() {
        viewHolder.replyInputEdt.text?.clear()
    }

    /**
     * 获取回复内容
     */
    fun getReplyContent():String{
        // Leading and trailing whitespace is trimmed, e.g. "  hi \n" yields "hi".
        return viewHolder.replyInputEdt.text.toString().trim()
    }

}
