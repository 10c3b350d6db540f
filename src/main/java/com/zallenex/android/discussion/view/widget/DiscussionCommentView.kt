/*
 * Shows a discussion's comment count and like count, each defaulting to "0" for null, and attaches
 * an optional click listener to each; the like count is also marked selected or not from its
 * status.
 */
package com.zallenex.android.discussion.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.discussion.databinding.DisViewDiscussionCommentBinding

class DiscussionCommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : AbstractConstraintView<DisViewDiscussionCommentBinding>(context, attrs, defaultStyle) {

    fun setCommentNum(num: CharSequence?, listener: View.OnClickListener? = null) {
        viewHolder.commentNumTv.text = num ?: "0"
        // The listener is set on every call, so passing null removes a listener left by an earlier
        // call.
        viewHolder.commentNumTv.setOnClickListener(listener)
    }

    fun setLikeNum(
        likeNum: CharSequence?,
        likeStatue: Int,
        listener: View.OnClickListener? = null
    ) {
        // Any likeStatue other than 1, such as 0 or 2, leaves the view unselected.
        viewHolder.likeNumTv.text = likeNum ?: "0"
        // 1 为已点赞状态
        viewHolder.likeNumTv.isSelected = likeStatue == 1
        viewHolder.likeNumTv.setOnClickListener(listener)
    }
}
