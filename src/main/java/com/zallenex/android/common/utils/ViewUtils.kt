/*
 * Converts design-draft and dp sizes to pixels using the current display metrics, and edits views'
 * margins, sizes, padding and compound drawables. Margin setters share updateMargins and size
 * setters share updateSize, and both create layout params when a view has none. Design sizes pass
 * through design, which leaves zero and negative values untouched so MATCH_PARENT and WRAP_CONTENT
 * survive scaling.
 */
package com.zallenex.android.common.utils

import android.content.res.Resources
import android.graphics.Outline
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Width of the design draft that design sizes are given in. */
private const val DESIGN_WIDTH = 375f

/**
 * Read on every access rather than cached, so conversions follow the current metrics.
 */
internal val displayMetrics: DisplayMetrics
    get() = try {
        getGlobalContext().resources.displayMetrics
    } catch (e: Exception) {
        // Used when the global context can't be obtained and the call throws.
        Resources.getSystem().displayMetrics
    }

/** A design-draft size in pixels, scaled to the screen width. */
fun getAdapterSize(size: Int): Int = (size * displayMetrics.widthPixels / DESIGN_WIDTH + 0.5f).toInt()

/**
 * Example for getAdapterSize: 10 on a 1080-pixel-wide screen is 10 * 1080 / 375 = 28.8; adding 0.5
 * and truncating gives 29.
 */
@JvmName("adapterSizeOf")
fun Int.getAdapterSize(): Int = getAdapterSize(this)

/** dp to pixels. */
fun toPx(dp: Float): Int = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics) + 0.5f).toInt()

/**
 * Float.toPx would compile to the same Java signature as toPx(Float), so it needs a name of its
 * own. For example, 16 dp at density 2.75 gives 44.5, truncated to 44.
 */
@JvmName("floatToPx")
fun Float.toPx(): Int = toPx(this)

/**
 * Goes through toFloat, so 3.toPx() equals toPx(3f).
 */
@JvmName("intToPx")
fun Int.toPx(): Int = toPx(toFloat())

/**
 * Not cached: every read calls getStatusBarHeight again.
 */
@get:JvmName("statusBarHeightValue")
val statusBarHeight: Int
    get() = getStatusBarHeight()

/**
 * Does nothing when the view has no parent, or its parent isn't a ViewGroup.
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Non-positive values are left alone because scaling would corrupt them: MATCH_PARENT (-1) would
 * become -1 * 1080 / 375 + 0.5 = -2.38, truncated to -2, which is WRAP_CONTENT.
 */
private fun design(value: Int, adapter: Boolean) = if (adapter && value > 0) getAdapterSize(value) else value

/** Changes the margins; with requestLayout false they apply at the next layout pass. */
private fun View.updateMargins(requestLayout: Boolean, action: ViewGroup.MarginLayoutParams.() -> Unit) {
    // Existing margin params are edited in place when no layout request is wanted. Otherwise
    // params are reassigned, which requests a layout.
    val lp = layoutParams as? ViewGroup.MarginLayoutParams
    if (lp != null && !requestLayout) {
        lp.action()
        return
    }
    // Params without margins are wrapped in new MarginLayoutParams that copy only width and
    // height. A view with no params starts at WRAP_CONTENT in both directions.
    layoutParams = (lp ?: ViewGroup.MarginLayoutParams(layoutParams ?: ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))).apply(action)
}

/** Sets the top margin, a design size when adapter is true, else pixels. */
fun View.setTopMargin(value: Int, adapter: Boolean = true, isParentRequestLayout: Boolean = true) =
    updateMargins(isParentRequestLayout) { topMargin = design(value, adapter) }

/** Sets (or with isAdd adds to) the top margin of view, in pixels. */
fun setTopMargin(view: View?, value: Int, isAdd: Boolean = true) =
    view?.updateMargins(true) { topMargin = if (isAdd) topMargin + value else value }

/**
 * Scales like setTopMargin through design. With isParentRequestLayout false and margin params
 * already present, the change waits for the next layout pass.
 */
fun View.setBottomMargin(value: Int, adapter: Boolean = true, isParentRequestLayout: Boolean = true) =
    updateMargins(isParentRequestLayout) { bottomMargin = design(value, adapter) }

/** Sets the given margins, in dp when isDp is true, else pixels; null keeps a margin. */
fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, isDp: Boolean = true) {
    // With isDp each given value goes through Int.toPx, so 8 at density 3 becomes 24 pixels.
    val px = { v: Int -> if (isDp) v.toPx() else v }
    updateMargins(true) {
        left?.let { leftMargin = px(it) }
        top?.let { topMargin = px(it) }
        right?.let { rightMargin = px(it) }
        bottom?.let { bottomMargin = px(it) }
    }
}

/** Sets the given margins as design sizes; null keeps a margin. */
fun View.setDesignMargin(
    left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null
) = updateMargins(true) {
    // Each value is scaled with getAdapterSize directly rather than through design, so zero and
    // negative margins are scaled too. start and end are set separately from left and right.
    left?.let { leftMargin = getAdapterSize(it) }
    top?.let { topMargin = getAdapterSize(it) }
    right?.let { rightMargin = getAdapterSize(it) }
    bottom?.let { bottomMargin = getAdapterSize(it) }
    start?.let { marginStart = getAdapterSize(it) }
    end?.let { marginEnd = getAdapterSize(it) }
}

/**
 * Existing params are edited and then reassigned, so a layout is always requested. Missing params
 * become MarginLayoutParams at WRAP_CONTENT, and a null argument keeps that dimension.
 */
private fun View.updateSize(width: Int?, height: Int?) {
    val lp = layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    width?.let { lp.width = it }
    height?.let { lp.height = it }
    layoutParams = lp
}

/** Sets width and/or height as design sizes. */
fun View.setDesignSize(width: Int? = null, height: Int? = null) =
    updateSize(width?.let { design(it, true) }, height?.let { design(it, true) })

/**
 * Changes only the height; the width stays as it is.
 */
fun View.setHeight(height: Int, adapter: Boolean = true) = updateSize(null, design(height, adapter))

/** Sets the size, as design sizes when adapter is true; MATCH_PARENT and WRAP_CONTENT are kept. */
fun View.setSize(width: Int, height: Int, adapter: Boolean = true) = updateSize(design(width, adapter), design(height, adapter))

/** Sets the size of view in pixels; isCircleView clips it to an oval. */
@JvmName("setViewSize")
fun setSize(view: View, width: Int, height: Int, isCircleView: Boolean = true) {
    // Sizes are used as pixels, unscaled. With isCircleView the outline is an oval of the view's
    // current width and height, and clipToOutline clips drawing to it. Otherwise the outline
    // follows the background and clipping is off.
    view.updateSize(width, height)
    view.clipToOutline = isCircleView
    view.outlineProvider = if (!isCircleView) ViewOutlineProvider.BACKGROUND else object : ViewOutlineProvider() {
        override fun getOutline(v: View, outline: Outline) = outline.setOval(0, 0, v.width, v.height)
    }
}

/** Sets the padding as design sizes (pixels when adapter is false). */
fun View.setPadding(left: Int, top: Int, right: Int, bottom: Int, adapter: Boolean = true) =
    setPadding(design(left, adapter), design(top, adapter), design(right, adapter), design(bottom, adapter))

/** Puts a drawable (0 removes it) at index 0..3 (left, top, right, bottom); padding is a design size. */
private fun TextView.setDrawableById(index: Int, resId: Int, padding: Int) {
    // Reads the current four drawables and writes all of them back, so only the slot at index
    // changes. Intrinsic bounds size each drawable to its own dimensions.
    val drawables = compoundDrawables
    drawables[index] = if (resId != 0) ContextCompat.getDrawable(context, resId) else null
    setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
    // compoundDrawablePadding is one value for the whole view, so the last call sets the padding
    // for every drawable.
    compoundDrawablePadding = getAdapterSize(padding)
}

fun TextView.setLeftDrawableById(resId: Int, padding: Int = 0) = setDrawableById(0, resId, padding)

fun TextView.setTopDrawableById(resId: Int, padding: Int = 0) = setDrawableById(1, resId, padding)

fun TextView.setRightDrawableById(resId: Int, padding: Int = 0) = setDrawableById(2, resId, padding)
