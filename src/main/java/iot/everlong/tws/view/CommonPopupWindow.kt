/*
 * Builder collects the content view, size, animation and outside-touch setting, and create copies
 * them onto a new window; the private constructor makes create the only way to get one.
 */
package iot.everlong.tws.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * PopupWindow set up through [Builder]; an outside-touchable window is also focusable, so a touch
 * outside or the back key closes it.
 */
class CommonPopupWindow private constructor(context: Context) : PopupWindow(context) {

    class Builder(private val context: Context) {
        private var view: View? = null
        /**
         * Both sizes stay WRAP_CONTENT unless setWidthAndHeight is called.
         */
        private var width = ViewGroup.LayoutParams.WRAP_CONTENT
        private var height = ViewGroup.LayoutParams.WRAP_CONTENT
        private var animationStyle = 0
        private var outsideTouchable = false

        fun setView(view: View) = apply { this.view = view }

        fun setWidthAndHeight(width: Int, height: Int) = apply { this.width = width; this.height = height }

        fun setAnimationStyle(animationStyle: Int) = apply { this.animationStyle = animationStyle }

        fun setOutsideTouchable(touchable: Boolean) = apply { outsideTouchable = touchable }

        fun create() = CommonPopupWindow(context).also {
            it.contentView = view
            it.width = width
            it.height = height
            // An animation style of 0 leaves the window's default animation in place.
            if (animationStyle != 0) it.animationStyle = animationStyle
            it.isOutsideTouchable = outsideTouchable
            it.isFocusable = outsideTouchable
            // A transparent background drawable gives the window a background without changing the
            // content's look; outside-touch dismissal relies on one on some Android versions.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
