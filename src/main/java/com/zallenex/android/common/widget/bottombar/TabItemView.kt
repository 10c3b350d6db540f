/*
 * Wraps an AbstractSampleTabView. On construction it gives the tab view its model and inflates it,
 * adds its root to fill this frame, lets the icon loader preload, and draws the unselected state.
 * setTabSelected redraws the icon size, the icon and the name style from the model on every call;
 * the IconLoader decides how an icon value becomes an image. TabItemModel holds a tab's settings,
 * and TabItemBuilder fills some of them before building.
 */
package com.zallenex.android.common.widget.bottombar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.zallenex.android.common.widget.bottombar.model.TabItemParams
import com.zallenex.android.common.widget.bottombar.tab.AbstractSampleTabView
import com.zallenex.android.common.widget.bottombar.tab.IconLoader

/**
 * One tab of the BottomTabBar: the view of its tab view, showing the model's icon and name in the
 * selected or unselected style.
 */
@SuppressLint("ViewConstructor")
class TabItemView(
    context: Context,
    val model: TabItemModel,
    private val tabView: AbstractSampleTabView,
    private val iconLoader: IconLoader = DefaultIconLoader
) : FrameLayout(context) {

    /**
     * 0 until BottomTabBar.attach sets it, so the unselected draw made during construction always
     * loads with position 0.
     */
    var position = 0

    init {
        // model must be set before createTabView or the view getters are used, because the tab
        // view's model is lateinit.
        tabView.model = model
        tabView.createTabView(context)
        // Without a root nothing is added, and the icon and name lookups return null.
        tabView.rootView?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        iconLoader.onPreLoadIcons(model)
        setTabSelected(false)
    }

    fun setTabSelected(selected: Boolean) {
        isSelected = selected
        tabView.iconView?.let { iconView ->
            iconView.layoutParams?.let {
                it.width = model.iconWidth
                it.height = model.iconHeight
                iconView.layoutParams = it
            }
            // A null selected or unselected icon falls back to the default resource id; with
            // DefaultIconLoader a default of 0 shows no image.
            val icon = if (selected) model.selectedIcon ?: model.defaultSelectedIcon else model.unselectedIcon ?: model.defaultUnselectedIcon
            iconLoader.onLoading(position, iconView, icon)
        }
        tabView.nameView?.let {
            it.text = model.tabName
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.fontSize)
            // A null or unsupported color leaves the text color unchanged. A string that
            // Color.parseColor can't parse throws IllegalArgumentException.
            toColor(if (selected) model.selectedFontColor else model.unselectedFontColor)?.let(it::setTextColor)
        }
    }

    fun release() = tabView.release()

    /** A color resource id or a "#RRGGBB" string as a color. */
    private fun toColor(color: Any?): Int? = when (color) {
        is Int -> ContextCompat.getColor(context, color)
        is String -> Color.parseColor(color)
        else -> null
    }

    /**
     * Mutable settings. Icons and colors are typed Any so they can be resource ids, strings,
     * drawables or bitmaps. Icon size defaults to WRAP_CONTENT and font size to 12 sp.
     */
    class TabItemModel : TabItemParams {
        override var tabName: CharSequence? = null
        override var selectedIcon: Any? = null
        override var unselectedIcon: Any? = null
        override var defaultSelectedIcon: Int = 0
        override var defaultUnselectedIcon: Int = 0
        override var iconWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        override var iconHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
        override var giveHeight: Int = 0
        override var giveWidth: Int = 0
        override var isGive: Boolean = false
        override var giveBottomMargin: Float = 0f
        override var iconToNameInterval: Int = 0
        override var fontSize: Float = 12f
        override var selectedFontColor: Any? = null
        override var unselectedFontColor: Any? = null
        override var groupType: Any? = null
        override var yourData: Any? = null
        var targetFragment: Fragment? = null
    }

    /**
     * Changes the model passed in rather than a copy, so the built view shares that object. Only
     * setTabView is required.
     */
    class TabItemBuilder(private val model: TabItemModel) {
        private var tabView: AbstractSampleTabView? = null

        fun setIconSize(width: Int, height: Int) = apply {
            model.iconWidth = width
            model.iconHeight = height
        }

        fun setFontColor(selectedColor: Any?, unselectedColor: Any?) = apply {
            model.selectedFontColor = selectedColor
            model.unselectedFontColor = unselectedColor
        }

        fun setFontSize(size: Float) = apply { model.fontSize = size }

        fun setTabView(view: AbstractSampleTabView) = apply { tabView = view }

        /**
         * Uses DefaultIconLoader. If setTabView was never called, requireNotNull throws
         * IllegalArgumentException with this message.
         */
        fun build(context: Context): TabItemView =
            TabItemView(context, model, requireNotNull(tabView) { "setTabView must be called before build" })
    }

    /** Loads resource ids, drawables, bitmaps, and anything else (URLs) through Glide. */
    object DefaultIconLoader : IconLoader {
        /**
         * position is passed through but not used by this loader.
         */
        override fun onLoading(position: Int, iconView: ImageView, iconModel: Any?) {
            when (iconModel) {
                // Null and resource id 0 both clear the image. Anything else, such as a URL
                // string, loads asynchronously through Glide, which replaces any earlier pending
                // load into the same view.
                null -> iconView.setImageDrawable(null)
                is Int -> if (iconModel != 0) iconView.setImageResource(iconModel) else iconView.setImageDrawable(null)
                is Drawable -> iconView.setImageDrawable(iconModel)
                is Bitmap -> iconView.setImageBitmap(iconModel)
                else -> Glide.with(iconView).load(iconModel).into(iconView)
            }
        }
    }
}
