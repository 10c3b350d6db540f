/*
 * Reserves space after every item except the last, and draws the divider into it: below items in
 * vertical lists, to the right in horizontal ones. hasDivider decides per child from its adapter
 * position and the item count. size comes from the drawable's intrinsic height or width, and is at
 * least 1 pixel.
 */
package com.zallenex.android.common.widget.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws drawableRes (the theme's list divider when 0) between the items, none after the last.
 */
class DividerItemDecoration @JvmOverloads constructor(
    context: Context,
    private val orientation: Int,
    drawableRes: Int = 0
) : RecyclerView.ItemDecoration() {

    companion object {
        const val HORIZONTAL = RecyclerView.HORIZONTAL
        const val VERTICAL = RecyclerView.VERTICAL
    }

    /**
     * Resolved once, at construction. If the theme has no list divider the drawable is null and
     * the decoration draws and offsets nothing.
     */
    private val divider: Drawable? = if (drawableRes != 0) {
        ContextCompat.getDrawable(context, drawableRes)
    } else {
        context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
            // The drawable is read before recycle hands the TypedArray back.
            getDrawable(0).also { recycle() }
        }
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        // A view with NO_POSITION, such as one being removed, gets no divider. With a single item,
        // itemCount - 1 is 0, so no item gets one.
        val position = parent.getChildAdapterPosition(view)
        return position != RecyclerView.NO_POSITION && position < (parent.adapter?.itemCount ?: 0) - 1
    }

    private val size: Int
        get() = ((if (orientation == VERTICAL) divider?.intrinsicHeight else divider?.intrinsicWidth) ?: 0).coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null || !hasDivider(parent, view)) return outRect.setEmpty()
        // The offset goes only on the bottom or right edge, so the first item has nothing before
        // it.
        if (orientation == VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            // Children of a RecyclerView carry RecyclerView.LayoutParams, so this cast holds.
            val lp = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == VERTICAL) {
                // Starts after the bottom margin, in the space getItemOffsets reserved, and
                // follows translationY so the divider moves with animating items. Example: bottom
                // 200, margin 8 and size 2 give bounds from 208 to 210.
                val top = child.bottom + lp.bottomMargin + child.translationY.toInt()
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + size)
            } else {
                val left = child.right + lp.rightMargin + child.translationX.toInt()
                // Spans the parent's height inside its top and bottom padding.
                drawable.setBounds(left, parent.paddingTop, left + size, parent.height - parent.paddingBottom)
            }
            drawable.draw(c)
        }
    }
}
