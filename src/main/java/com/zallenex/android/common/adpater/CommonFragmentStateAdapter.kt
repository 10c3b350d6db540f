/*
 * ViewPager2 adapter over a replaceable list of already-built fragments. setFragments swaps the
 * list and refreshes the pager, and createFragment returns the stored instance. getItemId and
 * containsItem give each fragment a stable id, so the pager can tell kept fragments from removed
 * ones.
 */
package com.zallenex.android.common.adpater

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zallenex.android.common.fragment.IFragment
import kotlin.LazyThreadSafetyMode

class CommonFragmentStateAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val fragmentList: ArrayList<Fragment> by lazy(LazyThreadSafetyMode.NONE) { ArrayList() }

    override fun getItemId(position: Int): Long {
        val fragment = fragmentList.getOrNull(position)
        // The id is the IFragment uniqueId if the fragment has one, otherwise the fragment's
        // identity hash code; a position outside the list gives 0.
        return (fragment as? IFragment<*>)?.uniqueId
            ?: fragment?.let { System.identityHashCode(it).toLong() } ?: 0L
    }

    override fun containsItem(itemId: Long): Boolean {
        // Scans every position, so the check is linear in the list size, and an id that no current
        // fragment produces returns false.
        return fragmentList.indices.any { getItemId(it) == itemId }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(fragments: List<Fragment>) {
        fragmentList.clear()
        if (fragments.isNotEmpty()) {
            fragmentList.addAll(fragments)
        }
        notifyDataSetChanged()
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
