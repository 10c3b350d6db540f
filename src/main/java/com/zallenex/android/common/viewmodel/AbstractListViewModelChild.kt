package com.zallenex.android.common.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.MoreModel
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.widget.recyclerview.more.LoadMoreHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 分页请求的抽象对象
 * @param T List的指向的对象
 * @param Model 结构数据的对象转换为 T
 * @see AbstractViewModelParent
 */
abstract class AbstractListViewModelChild<T : MoreModel, Model> : ViewModelChild() {

    /**
     * Each emission holds one page only; observers append it, so an empty or null value never
     * clears what is shown.
     */
    val dataList by lazy {
        MutableLiveData<List<T>?>()
    }

    val hasData by lazy {
        MutableLiveData<Boolean>()
    }

    val noMore by lazy {
        MutableLiveData<T>()
    }

    /**
     * 1-based page number of the request in flight; reset to 0 before a fresh load so the first
     * request sends 1.
     */
    private var pageCount = 0

    private var pageSize: Int = 0

    /**
     * 获取分页展示数量，默认20
     */
    protected open fun getPageSize(): Int = DEFAULT_PAGE_SIZE

    /**
     * 创建一条分页对象
     */
    abstract fun createMoreDto(): T

    /**
     * 创建一条请求
     * @param pageCount 当前页码数
     * @param size 每页展示的数量
     */
    abstract fun createRequest(pageCount: Int, size: Int): Flow<Response<Model>>

    /**
     * 请求数据
     * @param refreshLayout 刷新控件，请求结束后结束其加载状态
     */
    fun requestData(refreshLayout: RefreshLayout? = null) {
        this.pageCount = 0
        doRequestWithMore(refreshLayout)
    }

    /**
     * 分页请求
     * @param recyclerView RecyclerView 用于监听分页
     * @param refreshLayout 刷新控件，请求结束后结束其加载状态
     */
    fun requestData(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, refreshLayout: RefreshLayout? = null) {
        // Without a DataAdapter nothing is observed and no request is sent.
        @Suppress("UNCHECKED_CAST")
        val adapter = recyclerView.adapter as? DataAdapter<T> ?: return
        noMore.observe(lifecycleOwner) {
            adapter.dataList.refresh(it)
        }
        dataList.observe(lifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                val dataList = adapter.dataList
                // Inserts before the last row, which is taken to be the "more" footer, so new rows
                // stay above it; an empty list inserts at 0.
                dataList.addAllWithNotify(it, if (dataList.size > 0) dataList.size - 1 else dataList.size)
            }
        }
        // Scrolling to the end loads the next page; the guard in doRequestWithMore stops it once
        // status is 1.
        LoadMoreHandler(recyclerView) {
            doRequestWithMore(refreshLayout, true)
        }
        doRequestWithMore(refreshLayout)
    }

    /**
     * 响应的处理
     */
    abstract fun onResponseHandle(response: Response<Model>): List<T>?

    /**
     * 分页请求
     * @param refreshLayout 刷新控件，请求结束后结束其加载状态
     */
    private fun doRequestWithMore(refreshLayout: RefreshLayout? = null, isLoadMore: Boolean = false) {
        // NO_MORE means the last page came back short, so further load-more calls are ignored
        // until a full reload.
        if (isLoadMore && noMore.value?.moreStatus == MoreModel.NO_MORE) {
            return
        }
        this.pageSize = getPageSize()
        // Incremented before launch, so the coroutine reads the new page number; a failed page is
        // rolled back so the next load-more asks for it again.
        pageCount++
        // 加载更多时，如果状态为-1或2，先重置为0
        if (isLoadMore) {
            if (noMore.value?.moreStatus == MoreModel.NONE) {
                setMoreStatue(MoreModel.LOADING)
            } else if (noMore.value?.moreStatus == MoreModel.FINISH) {
                setMoreStatue(MoreModel.LOADING)
            }
        }
        viewModelScope.launch {
            val flow = createRequest(pageCount, pageSize)
            flow.flowOn(Dispatchers.IO).catch {
                dataList.value = null
                // Only the first page decides whether the list has any data; later pages never
                // change hasData.
                if (pageCount == 1) {
                    hasData.value = false
                }
                pageCount--
                refreshLayout?.finishLoadMore(false)
                setMoreStatue(MoreModel.FINISH)
            }.collect {
                refreshLayout?.finishLoadMore(it.success)
                val result = onResponseHandle(it)
                val size = result?.size ?: 0
                dataList.value = result
                if (pageCount == 1) {
                    hasData.value = size > 0
                }
                // A full page (e.g. 20 of 20) suggests more may follow, giving FINISH; a short one
                // (e.g. 7 of 20) gives NO_MORE and ends paging.
                setMoreStatue(if (size >= pageSize) MoreModel.FINISH else MoreModel.NO_MORE)
            }
        }
    }

    /**
     * 设置More对象的状态，如果原本的noMore为null，会自动创建一个更多的对象
     */
    fun setMoreStatue(statue: Int) {
        // The same footer instance is reused and re-posted, so observers refresh the existing row.
        val more = noMore.value ?: createMoreDto().also {
            // 更多条目的类型
            it.itemType = MoreModel.VIEW_TYPE
        }
        more.moreStatus = statue
        noMore.value = more
    }

    companion object {

        /**
         * 默认的分页数量
         */
        private const val DEFAULT_PAGE_SIZE = 20
    }

}
