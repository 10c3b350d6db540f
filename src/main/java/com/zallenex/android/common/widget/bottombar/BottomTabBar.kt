/*
 * A horizontal row of equal-width tabs that switches fragments inside a container. initBottomBar
 * gives the bar, activity and container to an adapter. The adapter's attach builds one TabItemView
 * per model from setTabList, so setTabList must come first. setCurrentTab hides the current
 * fragment and shows, finds or creates the chosen one in a single transaction, tracking fragments
 * by index and by the tag bottom_tab#index. No tab is selected until setCurrentTab is first
 * called.
 */
package com.zallenex.android.common.widget.bottombar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * A row of tabs; selecting one shows its fragment in the container and hides the others.
 */
class BottomTabBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun initBottomBar(activity: FragmentActivity, container: ViewGroup, adapter: AbstractTabCreateAdapter<*>) {
        // Clears any tab views already in the bar before the adapter adds its own.
        removeAllViews()
        adapter.attach(this, activity, container)
    }

    abstract class AbstractTabCreateAdapter<T : TabItemView.TabItemModel> {

        var tabBar: BottomTabBar? = null
            private set

        /**
         * -1 is never a valid index, so the first setCurrentTab passes the equality check and
         * there is no fragment to hide.
         */
        var currentTab = -1
            private set

        private val tabList = mutableListOf<T>()
        private val tabViews = mutableListOf<TabItemView>()
        /**
         * Fragments seen so far, by tab index; an entry is filled the first time its tab is
         * selected.
         */
        private val fragments = HashMap<Int, Fragment>()
        private var activity: FragmentActivity? = null
        private var containerId = View.NO_ID

        fun setTabList(list: List<T>) {
            tabList.clear()
            tabList.addAll(list)
        }

        /** Called before the tabs are built, with tabBar set. */
        open fun onCreateTabBefore() {}

        abstract fun T.onBuildTabItem(context: Context, index: Int): TabItemView

        abstract fun T.onCreateFragment(context: Context, index: Int): Fragment?

        internal fun attach(bar: BottomTabBar, activity: FragmentActivity, container: ViewGroup) {
            tabBar = bar
            this.activity = activity
            // A fragment transaction needs a container id, so a container without one gets a
            // generated id.
            if (container.id == View.NO_ID) container.id = View.generateViewId()
            containerId = container.id
            onCreateTabBefore()
            tabList.forEachIndexed { index, model ->
                val item = model.onBuildTabItem(activity, index)
                item.position = index
                // On first attach currentTab is -1, so every tab starts unselected.
                item.setTabSelected(index == currentTab)
                item.setOnClickListener { setCurrentTab(index) }
                tabViews.add(item)
                // Width 0 with weight 1 splits the bar's width equally between the tabs.
                bar.addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
            // Lets each tab view release its resources when the activity is destroyed.
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) tabViews.forEach { it.release() }
            })
        }

        fun setCurrentTab(index: Int) {
            val activity = activity ?: return
            // Indexes out of range, and taps on the tab already selected, are ignored.
            if (index !in tabList.indices || index == currentTab) return
            val manager = activity.supportFragmentManager
            val transaction = manager.beginTransaction()
            fragments[currentTab]?.let { transaction.hide(it) }
            val tag = "bottom_tab#$index"
            // Lookup order: the cached fragment, then one the manager already holds under the tag
            // (for example after a restore), then a new one from onCreateFragment. Only a new
            // fragment is added to the container. Whatever is found is cached; if onCreateFragment
            // returns null the tab is still selected but nothing is shown.
            val fragment = fragments[index] ?: (manager.findFragmentByTag(tag)
                ?: tabList[index].onCreateFragment(activity, index)?.also { transaction.add(containerId, it, tag) })
                ?.also { fragments[index] = it }
            fragment?.let { transaction.show(it) }
            // Lets a switch after the state has been saved go through instead of throwing; that
            // switch may be lost on restore.
            transaction.commitAllowingStateLoss()
            tabViews.forEachIndexed { i, view -> view.setTabSelected(i == index) }
            currentTab = index
        }
    }
}
