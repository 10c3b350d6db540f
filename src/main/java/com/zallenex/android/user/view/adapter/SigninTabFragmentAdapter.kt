/*
 * Feeds a ViewPager2 from a list of ready-made Fragment instances that the adapter holds. setData
 * replaces the whole list and clear empties it. createFragment hands back the stored instance for
 * a position rather than building a new one.
 */
package com.zallenex.android.user.view.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zallenex.android.ulog.ULog

class SigninTabFragmentAdapter(
    fragment : Fragment
) : FragmentStateAdapter(fragment) {

    private val dataList : ArrayList<Fragment> by lazy { ArrayList() }

    fun clear(isNotify : Boolean = true) {
        dataList.clear()
        if (isNotify) {
            //刷新全部
            notifyDataSetChanged()
        }
    }

    override fun createFragment(position: Int): Fragment {
        ULog.d(TAG, "position=$position")
        return dataList[position]
    }

    override fun getItemCount(): Int =
        dataList.size

    override fun getItemId(position: Int): Long =
        position.toLong()

    fun setData(dataSet : List<Fragment>?) {
        // A null or empty list is ignored, so the old fragments stay and nothing is notified;
        // clear is the way to empty the pager.
        if (dataSet.isNullOrEmpty()) {
            return
        }
        dataList.clear()
        dataList.addAll(dataSet)
        // The count may change, so the whole set is reported, not only the changed range.
        notifyDataSetChanged()
    }

    companion object {

        private const val TAG = "SigninTabFragmentAdapter"

    }

}
