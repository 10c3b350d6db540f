/*
 * Auto-scrolls a RecyclerView with a LinearLayoutManager to its last item unless the user has
 * scrolled away. The first scrollToBottomSmoothly call on a view attaches an OnScrollIntercept. A
 * drag sets the shared isScrollingIntercept flag, which blocks auto-scroll until a later scroll
 * brings the last item back within 10px of the bottom.
 */
package com.zallenex.android.ai.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.ai.R

private class OnScrollIntercept : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // 拦截期间，滚动回到底部后恢复自动滚动
        if (isScrollingIntercept) {
            // The block is cleared only once the list is back at the bottom.
            isScrollingIntercept = !recyclerView.isScrollToBottom()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 检查 RecyclerView 是否正在被用户触摸 (newState == SCROLL_STATE_DRAGGING)
        // 惯性滑动总是由拖动开始，拖动时已经拦截
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            isScrollingIntercept = true
        }
    }
}

/**
 * A single file-level flag shared by every RecyclerView that uses these helpers, not one per view.
 */
private var isScrollingIntercept = false

private fun RecyclerView.checkScrollIntercept() {
    // The tag records that the listener is attached, so it is added once per view. The flag is
    // reset only at that first attach.
    if (getTag(R.id.tag_rv_scroll_listener) == null) {
        val listener = OnScrollIntercept()
        isScrollingIntercept = false
        setTag(R.id.tag_rv_scroll_listener, listener)
        addOnScrollListener(listener)
    }
}

/**
 * 检查 RecyclerView 是否已滚动到最底部 (容差 10px)
 */
private fun RecyclerView.isScrollToBottom(): Boolean {
    val adapter = this.adapter ?: return true
    val lastPos = adapter.itemCount - 1
    if (lastPos < 0) return true
    val layoutManager = this.layoutManager as? LinearLayoutManager ?: return true
    val lastView = layoutManager.findViewByPosition(lastPos) ?: return false
    // For example, with a last-item bottom of 1210, a height of 1200 and no padding, diff is 10
    // and still counts as the bottom.
    val diff = lastView.bottom - (this.height - this.paddingBottom)
    return diff <= 10
}

/**
 * 丝滑滚动到底部 (使用相对偏移)
 */
fun RecyclerView.scrollToBottomSmoothly() {

    checkScrollIntercept()

    if (isScrollingIntercept) return

    val adapter = this.adapter ?: return
    val lastPos = adapter.itemCount - 1
    if (lastPos < 0) return

    this.post {
        val layoutManager = this.layoutManager as? LinearLayoutManager ?: return@post

        // 1. 确保目标项存在，否则先跳转过去
        val lastView = layoutManager.findViewByPosition(lastPos)

        if (lastView == null) {
            // The target is not laid out, so it jumps there directly with its top aligned to the
            // top and no smooth scroll.
            layoutManager.scrollToPositionWithOffset(lastPos, 0)
        } else {
            // 2. 计算当前到底部的距离
            // 逻辑：(视图底部 - RV底部) = 还需要滑动的距离
            val availableHeight = this.height - this.paddingBottom
            val diff = lastView.bottom - availableHeight

            // diff is how far the last item extends below the padded bottom. For example, a bottom
            // of 1500 in a 1200px view scrolls by 300.
            if (diff > 0) {
                // 3. 使用 smoothScrollBy 进行相对滑动
                this.smoothScrollBy(0, diff)
            }
        }
    }
}
