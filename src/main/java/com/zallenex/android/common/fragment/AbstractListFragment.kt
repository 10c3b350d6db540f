/*
 * Base fragment for a list shown in a RecyclerView supplied by the subclass. A lazily built
 * DataAdapter gets the subclass's item binders followed by a LoadMoreBinder. When the view is
 * bound, the RecyclerView gets that adapter, a vertical linear layout and a divider. The
 * subclass's view model then starts requesting data against the view lifecycle, optionally driving
 * a refresh layout.
 */
package com.zallenex.android.common.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.R
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.LoadMoreBinder
import com.zallenex.android.common.adpater.binder.MoreModel
import com.zallenex.android.common.viewmodel.AbstractListViewModelChild
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout

abstract class AbstractListFragment<T : MoreModel, Model, VB : ViewBinding> :
    AbstractFragment<VB>() {
    val dataAdapter: DataAdapter<T> by lazy {
        DataAdapter<T>().also {
            it.onAddItemsViewBinder()
            it.addViewBinder(LoadMoreBinder())
        }
    }

    private val viewModel: AbstractListViewModelChild<T, Model> by lazy {
        onCreateViewModel()
    }

    /**
     * A new decoration is built on each read.
     */
    protected open val itemDivider: RecyclerView.ItemDecoration
        get() = DividerItemDecoration(
            requireContext(),
            1,
            R.drawable.common_shape_divider_item_e1e1e1
        )

    protected open val refreshLayout: SmartRefreshLayout?
        get() = null
    abstract val targetRecyclerView: RecyclerView?

    override val targetVBIndex: Int
        get() = 2

    final override fun VB.onBindDataForViews(savedInstanceState: Bundle?) {
        // the view model is created even when there is no list to bind
        val listViewModel = viewModel
        // If targetRecyclerView is null, no adapter is set and no data is requested.
        targetRecyclerView?.apply {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(itemDivider)
            // The refresh layout is null unless a subclass overrides it.
            listViewModel.requestData(viewLifecycleOwner, this, refreshLayout)
        }
    }

    abstract fun DataAdapter<T>.onAddItemsViewBinder()

    abstract fun onCreateViewModel(): AbstractListViewModelChild<T, Model>

    /**
     * The cast is unchecked, so asking for a type other than the one onCreateViewModel returned
     * fails with a ClassCastException where the result is used.
     */
    fun <VM : AbstractListViewModelChild<T, Model>> getTargetVM(): VM {
        @Suppress("UNCHECKED_CAST")
        return (viewModel) as VM
    }
}
