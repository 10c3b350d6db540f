/*
 * Subclasses supply a layout id and the ids of its icon and name views. createTabView inflates the
 * layout without a parent, and iconView and nameView search that root again on every access.
 */
package com.zallenex.android.common.widget.bottombar.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zallenex.android.common.widget.bottombar.TabItemView

/**
 * The content of a tab, inflated from getTabLayoutId, with its icon and name views found by id.
 */
abstract class AbstractSampleTabView {

    /**
     * Reading it before TabItemView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var model: TabItemView.TabItemModel
        internal set

    var rootView: View? = null
        private set

    val iconView: ImageView?
        get() = findViewById(getTabIconViewId())

    val nameView: TextView?
        get() = findViewById(getTabNameViewId())

    open fun createTabView(context: Context) {
        // With no parent, the root's layout_* attributes are not applied; TabItemView gives it
        // match-parent params when adding it.
        rootView = LayoutInflater.from(context).inflate(getTabLayoutId(), null, false)
    }

    /**
     * Returns null before createTabView, or when the id isn't in the layout.
     */
    fun <T : View> findViewById(id: Int): T? = rootView?.findViewById(id)

    /** Called when the tab bar's activity is destroyed. */
    open fun release() {}

    abstract fun getTabIconViewId(): Int

    abstract fun getTabNameViewId(): Int

    abstract fun getTabLayoutId(): Int
}
