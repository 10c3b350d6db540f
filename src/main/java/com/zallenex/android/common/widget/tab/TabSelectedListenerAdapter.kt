/*
 * Passes each newly selected tab and its tag, cast to T, to a single callback, and ignores
 * reselect and unselect events.
 */
package com.zallenex.android.common.widget.tab

import com.google.android.material.tabs.TabLayout

interface TabSelectedListenerAdapter<T> : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The cast to T is unchecked, so it does no runtime check; a null tab or a null tag
        // reaches the callback as null data.
        onTabSelected(tab, tab?.tag as T)
    }

    fun onTabSelected(tab: TabLayout.Tab?, data: T?)
}
