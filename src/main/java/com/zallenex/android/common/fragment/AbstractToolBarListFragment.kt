/*
 * Builds a pull-to-refresh list screen on top of a subclass-supplied AbstractListViewModel and
 * DataAdapter. onBindDataForViews sets up the refresh layout so that its refresh and load-more
 * gestures call the view model. It then lets the subclass bind its own data, starts observing the
 * view model's dataList, configures the RecyclerView and can fire the first request. Each emitted
 * list either replaces the adapter's data or is appended to it, depending on the view model's
 * isLoadMore flag at that moment. The view model and the adapter are both created lazily on first
 * use and then kept for as long as the fragment exists.
 */
package com.zallenex.android.common.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.zallenex.android.common.R
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.MoreModel
import com.zallenex.android.common.databinding.CommonFragmentListContainerBinding
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration
import com.zallenex.android.ulog.ULog

abstract class AbstractToolBarListFragment<T : MoreModel> : AbstractFragment<CommonFragmentListContainerBinding>() {
    /**
     * Created on first read through onCreateViewModel, so the subclass must be able to build it by
     * the time the listeners or the observer first touch it.
     */
    private val viewModel: AbstractListViewModel<T> by lazy {
        onCreateViewModel()
    }

    /**
     * The subclass registers its item binders once, on first access, before the adapter is
     * attached to the list.
     */
    protected val dataAdapter: DataAdapter<T> by lazy {
        DataAdapter<T>().also {
            it.onAddItemsViewBinder()
        }
    }

    abstract fun onCreateViewModel(): AbstractListViewModel<T>

    abstract fun DataAdapter<T>.onAddItemsViewBinder()

    open fun isBackButton(): Boolean = false

    protected open fun isEnableLoadMore(): Boolean = true

    protected open fun isInitRequestData(): Boolean = true

    private fun registerObserver() {
        // The observer is tied to viewLifecycleOwner, so it stops with the view, and each new view
        // registers a fresh one.
        viewModel.dataList.observe(viewLifecycleOwner) { dataList ->
            if (!viewModel.isLoadMore) {
                // isLoadMore picks the mode: a refresh replaces all rows and a load-more appends,
                // so 20 rows followed by a 10-row page gives 30.
                dataAdapter.dataList.setDataWithNotify(dataList)
            } else {
                dataAdapter.dataList.addAllWithNotify(dataList)
            }

        }
    }

    /**
     * Override this and return null to draw no divider.
     */
    protected open fun getItemDivider(): RecyclerView.ItemDecoration? {
        return DividerItemDecoration(
            requireContext(),
            LinearLayout.VERTICAL,
            R.drawable.common_shape_divider_item_e1e1e1
        )
    }

    protected abstract fun CommonFragmentListContainerBinding.onBindData(savedInstanceState: Bundle?)

    final override fun CommonFragmentListContainerBinding.onBindDataForViews(savedInstanceState: Bundle?) {
        refreshLayout.apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
            setRefreshFooter(ClassicsFooter(requireContext()))
            setEnableLoadMore(isEnableLoadMore())
            // Pull-to-refresh passes the refresh layout and dynamicLayout to requestData, the same
            // pair used for the first request below.
            setOnRefreshListener {
                ULog.d("AbstractListViewModel", "setOnRefreshListener")
                viewModel.requestData(this, this@onBindDataForViews.dynamicLayout)
            }
            setOnLoadMoreListener {
                viewModel.requestMoreData(this)
            }
        }

        // The subclass binding runs before the observer and the list are set up.
        onBindData(savedInstanceState)

        registerObserver()

        listContainer.apply {
            adapter = dataAdapter
            (itemAnimator as? SimpleItemAnimator)?.apply {
                // 让列表的更新局部，不刷新itemView
                supportsChangeAnimations = false
            }
            // Removes the item animator entirely, so list updates are not animated.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            // Item的分割线
            val itemDecoration = getItemDivider()
            if (itemDecoration != null) {
                addItemDecoration(itemDecoration)
            }

        }

        // The back click closes the whole host activity, not just this fragment.
        if (isBackButton()) {
            toolBarView.setBackClickListener {
                activity?.finish()
            }
        }

        // The initial load runs after the observer is registered, so its result reaches the
        // adapter.
        if (isInitRequestData()) {
            viewModel.requestData(refreshLayout, dynamicLayout)
        }
    }

    /**
     * The cast is unchecked: the caller's VM type must match what onCreateViewModel returned, or a
     * ClassCastException appears where the result is used.
     */
    fun <VM : AbstractListViewModel<T>> getTargetVM(): VM {
        return viewModel as VM
    }

    override val targetViewBindingCls: Class<*>?
        get() = CommonFragmentListContainerBinding::class.java

    override fun getTopView(): View? = viewHolder()?.toolBarView
}
