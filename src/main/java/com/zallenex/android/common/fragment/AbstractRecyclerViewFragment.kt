/*
 * Base fragment for a paged list on the shared recycler-view layout, made up of a refresh layout
 * with pull-to-refresh off and load-more on, plus a RecyclerView fed by a lazily built
 * DataAdapter. Binding wires the refresh layout and the observer, sets up the list, lets the
 * subclass bind its own views, and finally asks the view model for the first page. Each emission
 * of the view model's dataList either replaces the adapter's items or, while loading more, is
 * filtered and inserted among them.
 */
package com.zallenex.android.common.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.zallenex.android.common.R
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.MoreModel
import com.zallenex.android.common.databinding.CommonFragmentRecyclerViewBinding
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration

abstract class AbstractRecyclerViewFragment<T : MoreModel> :
    AbstractFragment<CommonFragmentRecyclerViewBinding>() {

    private val viewModel: AbstractListViewModel<T> by lazy {
        onCreateViewModel()
    }

    protected val dataAdapter: DataAdapter<T> by lazy {
        DataAdapter<T>().also {
            it.onAddItemsViewBinder()
        }
    }

    protected open val itemDivider: RecyclerView.ItemDecoration
        get() = DividerItemDecoration(
            requireContext(),
            1,
            R.drawable.common_shape_divider_item_e1e1e1
        )

    override fun CommonFragmentRecyclerViewBinding.onBindDataForViews(
        savedInstanceState: Bundle?
    ) {
        refreshLayout.apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
            setRefreshFooter(ClassicsFooter(requireContext()))
            setEnableLoadMore(true)
            setEnableRefresh(false)
            setOnLoadMoreListener {
                // Each load-more gesture asks the view model for the next page, and the results
                // arrive through the dataList observer.
                viewModel.requestMoreData(this)
            }
        }
        registerObserver()
        listContainer.apply {
            adapter = dataAdapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            itemAnimator = null
            layoutManager = rvLayoutManager
            addItemDecoration(itemDivider)
        }
        onBindData(savedInstanceState)
        viewModel.requestData(refreshLayout, container)
    }

    private fun registerObserver() {
        viewModel.dataList.observe(viewLifecycleOwner) {
            // isLoadMore decides whether the emission replaces the whole list or extends it.
            if (!viewModel.isLoadMore) {
                dataAdapter.dataList.setDataWithNotify(it)
            } else {
                // If the filtered result is empty, the adapter is left untouched.
                val finalList = onDataFilter(dataAdapter.dataList, it)
                if (finalList.isNotEmpty()) {
                    dataAdapter.dataList.apply {
                        // Nulls are dropped first, and the index passed is size - 1, or 0 for an
                        // empty list; with 10 current items it is 9.
                        addAllWithNotify(
                            finalList.filterNotNull(),
                            if (size > 0) size - 1
                            else size
                        )
                    }
                }
            }
        }
    }

    /**
     * By default every new item is kept, and subclasses can compare newList against the current
     * dataList here to drop entries before they are added.
     */
    protected open fun onDataFilter(dataList: List<T?>, newList: List<T>): List<T?> {
        return newList
    }

    abstract fun DataAdapter<T>.onAddItemsViewBinder()

    /**
     * Defaults to a vertical LinearLayoutManager, and a new one is built on each read.
     */
    protected open val rvLayoutManager: RecyclerView.LayoutManager?
        get() = LinearLayoutManager(requireContext())

    abstract fun onCreateViewModel(): AbstractListViewModel<T>

    protected abstract fun CommonFragmentRecyclerViewBinding.onBindData(
        savedInstanceState: Bundle?
    )

    /**
     * The cast is unchecked, so asking for a type other than the one onCreateViewModel returned
     * fails with a ClassCastException where the result is used.
     */
    fun <VM : AbstractListViewModel<T>> getTargetVM(): VM {
        @Suppress("UNCHECKED_CAST")
        return (viewModel) as VM
    }

    /**
     * Fixes the binding class to the shared recycler-view layout's binding instead of inheriting
     * the interface default.
     */
    override val targetViewBindingCls: Class<*>?
        get() = CommonFragmentRecyclerViewBinding::class.java
}
