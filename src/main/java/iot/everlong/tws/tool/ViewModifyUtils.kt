/*
 * Static helpers, callable from Java through @JvmStatic and @JvmOverloads, that change a view's
 * layout params, padding or TextView compound drawables in place. Every size goes through px,
 * which converts dp with the system display metrics, or through getAdapterSize for design sizes.
 * Each setter reads the view's current values, replaces only the sides passed and writes the
 * params back so the change is applied. A null view makes every call do nothing.
 */
package iot.everlong.tws.tool

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * View size, margin, padding and drawable helpers. Sizes are dp unless isDp is false (then px);
 * "design" sizes are scaled from a 375-wide design to the screen width. A null side is left as it
 * is; negative sizes (MATCH_PARENT, WRAP_CONTENT) are kept.
 */
class ViewModifyUtils {
    companion object {
        private const val DESIGN_WIDTH = 375f

        /**
         * Resources.getSystem() needs no Context, so the helpers work for any view; the metrics
         * are read anew on each use.
         */
        private val metrics get() = Resources.getSystem().displayMetrics

        /**
         * Example: 16 dp at density 2.75 gives 44 px; negative values skip conversion, so
         * MATCH_PARENT (-1) and WRAP_CONTENT (-2) survive.
         */
        private fun px(value: Int, isDp: Boolean): Int = if (!isDp || value < 0) value
        else TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), metrics).roundToInt()

        /**
         * Scales by screen width over 375 and rounds to nearest: 20 on a 1080-px-wide screen gives
         * 20 × 1080 / 375 = 57.6, so 58 px.
         */
        @JvmStatic
        fun getAdapterSize(size: Int): Int = (size * metrics.widthPixels / DESIGN_WIDTH).roundToInt()

        @JvmStatic
        @JvmOverloads
        fun setVisibility(view: View?, visibility: Int = View.GONE) {
            view?.visibility = visibility
        }

        @JvmStatic
        @JvmOverloads
        fun setSize(view: View?, width: Int, height: Int, isDp: Boolean = true) {
            view ?: return
            // Without existing params a new ViewGroup.LayoutParams is made, its constructor values
            // overwritten below; assigning layoutParams back requests a new layout.
            val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
            params.width = px(width, isDp)
            params.height = px(height, isDp)
            view.layoutParams = params
        }

        @JvmStatic
        @JvmOverloads
        fun setHeight(view: View?, height: Int, isDp: Boolean = true) {
            view ?: return
            // A view with no params gets MATCH_PARENT width here; existing params keep their
            // width.
            val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            params.height = px(height, isDp)
            view.layoutParams = params
        }

        @JvmStatic
        @JvmOverloads
        fun setMargin(view: View?, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, isDp: Boolean = true) {
            // Only MarginLayoutParams carry margins, so a view whose params are of another type,
            // or absent, is left unchanged.
            val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            params.setMargins(
                left?.let { px(it, isDp) } ?: params.leftMargin, top?.let { px(it, isDp) } ?: params.topMargin,
                right?.let { px(it, isDp) } ?: params.rightMargin, bottom?.let { px(it, isDp) } ?: params.bottomMargin
            )
            view.layoutParams = params
        }

        @JvmStatic
        @JvmOverloads
        fun setDesignMargin(view: View?, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
            // Sides are converted with getAdapterSize first, then passed as px (isDp false) so
            // setMargin does not convert them again.
            setMargin(view, left?.let(::getAdapterSize), top?.let(::getAdapterSize), right?.let(::getAdapterSize),
                bottom?.let(::getAdapterSize), false)
        }

        @JvmStatic
        @JvmOverloads
        fun setPadding(view: View?, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, isDp: Boolean = true) {
            view ?: return
            view.setPadding(
                left?.let { px(it, isDp) } ?: view.paddingLeft, top?.let { px(it, isDp) } ?: view.paddingTop,
                right?.let { px(it, isDp) } ?: view.paddingRight, bottom?.let { px(it, isDp) } ?: view.paddingBottom
            )
        }

        @JvmStatic
        fun setPaddingTop(view: View?, top: Int) = setPadding(view, top = top)

        fun View?.setPaddingBottom(bottom: Int) = ViewModifyUtils.setPadding(this, bottom = bottom)

        /** Replaces one compound drawable (0 left, 2 right) and sets the drawable padding in dp. */
        private fun TextView.setDrawable(index: Int, drawable: Drawable?, padding: Int) {
            // compoundDrawables gives left, top, right, bottom; the three untouched sides are
            // reapplied as they were, each sized to its intrinsic bounds.
            val drawables = compoundDrawables
            drawables[index] = drawable
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3])
            compoundDrawablePadding = px(padding, true)
        }

        /**
         * A resource id of 0 yields null, which clears that side.
         */
        private fun TextView.drawableOf(id: Int): Drawable? = if (id == 0) null else ContextCompat.getDrawable(context, id)

        @JvmStatic
        @JvmOverloads
        fun setRightDrawable(textView: TextView?, drawable: Drawable?, padding: Int = 0) {
            textView?.setDrawable(2, drawable, padding)
        }

        @JvmStatic
        @JvmOverloads
        fun setRightDrawableById(textView: TextView?, id: Int, padding: Int = 0) {
            textView?.setDrawable(2, textView.drawableOf(id), padding)
        }

        @JvmStatic
        @JvmOverloads
        fun setLeftDrawableById(textView: TextView?, id: Int, padding: Int = 0) {
            textView?.setDrawable(0, textView.drawableOf(id), padding)
        }

        /**
         * The JVM name differs because this extension and the static setLeftDrawableById would
         * otherwise compile to the same (TextView, int, int) signature.
         */
        @JvmName("setLeftDrawableByIdOf")
        fun TextView?.setLeftDrawableById(id: Int, padding: Int = 0) = ViewModifyUtils.setLeftDrawableById(this, id, padding)
    }
}
