/*
 * Registers itself on the list when constructed. It calls onLoadMore on every downward scroll that
 * leaves the list unable to scroll further down, so it can fire repeatedly until new items arrive.
 */
package com.zallenex.android.common.widget.recyclerview.more

import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore when the list is scrolled down to its end.
 */
class LoadMoreHandler(recyclerView: RecyclerView, private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {

    init {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dy > 0 skips upward scrolls and the zero-distance calls made after layout changes.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) onLoadMore()
    }
}
