/*
 * Shows a discussion's optional title above its body text, hiding the title view entirely whenever
 * no title is given.
 */
package com.zallenex.android.discussion.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.discussion.databinding.DisViewDiscussionContentBinding

class DiscussionContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) : AbstractConstraintView<DisViewDiscussionContentBinding>(context, attrs, defaultStyle) {

    /**
     * The title starts hidden until setTitle receives a non-empty string.
     */
    init {
        setTitle(null)
    }

    fun setContent(content: String?, maxShowCount: Int = 3) {
        // Skips reassigning maxLines when it already matches, so repeated calls with the default 3
        // only update the text.
        if (viewHolder.discussionContentTv.maxLines != maxShowCount) {
            viewHolder.discussionContentTv.maxLines = maxShowCount
        }
        viewHolder.discussionContentTv.text = content ?: ""
    }

    fun setTitle(title: String?) {
        // Both null and "" count as no title and collapse the view with GONE rather than leaving
        // blank space.
        viewHolder.discussionTitleTv.visibility =
            if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        viewHolder.discussionTitleTv.text = title ?: ""
    }

}
