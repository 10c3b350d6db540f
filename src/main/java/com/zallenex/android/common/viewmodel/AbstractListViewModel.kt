/*
 * Drives page-by-page list loading for a screen: a subclass supplies the request flow and pulls
 * the list out of each response, while this base tracks the page number and posts each page to
 * dataList. requestData restarts from page 1 and requestMoreData fetches the next page, both
 * through doRequestWithMore. The isLoading flag drops any call made while a request is in flight.
 * The request runs on the IO dispatcher, while results, errors and layout updates are handled on
 * viewModelScope's main dispatcher.
 */
package com.zallenex.android.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.adpater.binder.MoreModel
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.widget.dynamic.DynamicLayout
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 分页请求Base(请求List列表)
 */
abstract class AbstractListViewModel<T : MoreModel> : AbstractViewModel() {

    /**
     * 初始页码1
     */
    @Volatile
    private var pageCount = 1

    /**
     * 分页大小
     */
    private var pageSize = DEFAULT_PAGE_SIZE

    /**
     * 记录当前加载的类型，是加载更多还是刷新全部
     */
    var isLoadMore = false

    /**
     * 标记当前正在进行加载数据
     */
    private var isLoading = false

    /**
     * 保存请求结果数据
     */
    val dataList: MutableLiveData<List<T>> by lazy { MutableLiveData() }

    /**
     * 创建分页请求 flow，在 IO 线程执行
     */
    abstract fun createRequest(pageCount: Int, pageSize: Int): Flow<Response<PageListBody<T>>>

    /**
     * 处理请求结果，返回数据列表
     */
    abstract fun onResponseHandle(response: Response<PageListBody<T>>): List<T>?

    /**
     * 判断是否没有更多数据，默认以当前数据集合是否为空判断
     */
    open fun isNoMoreData(pageCount: Int, isEmptyData: Boolean): Boolean {
        // An empty page ends paging by default, so a short but non-empty last page still allows
        // one more load-more request.
        return isEmptyData
    }

    /**
     * 页码重置为1
     */
    open fun requestData(refreshLayout: RefreshLayout? = null, dynamicLayout: DynamicLayout? = null) {
        // isLoading is cleared only in the flow's catch or collect block, so a second call before
        // the first result arrives is ignored.
        if (isLoading) {
            return
        }
        isLoading = true
        isLoadMore = false
        // The page number advances only after a successful, non-empty result.
        pageCount = 1
        refreshLayout?.setNoMoreData(false)
        dynamicLayout?.showLoadingPage()
        doRequestWithMore(refreshLayout, dynamicLayout = dynamicLayout)
    }

    /**
     * 加载下一页数据
     */
    fun requestMoreData(refreshLayout: RefreshLayout? = null) {
        if (isLoading) {
            return
        }
        isLoading = true
        isLoadMore = true
        // The local isLoadMore argument, not the property, picks the finishLoadMore branch;
        // requestData relies on its default of false.
        doRequestWithMore(refreshLayout, true)
    }

    /**
     * 请求数据方法
     */
    private fun doRequestWithMore(refreshLayout: RefreshLayout?, isLoadMore: Boolean = false, dynamicLayout: DynamicLayout? = null) {
        viewModelScope.launch {
            createRequest(pageCount, pageSize)
                .flowOn(Dispatchers.IO)
                .catch(action = {
                    isLoading = false
                    dataList.value = null
                    if (isLoadMore) {
                        refreshLayout?.finishLoadMore(false)
                    } else {
                        dynamicLayout?.showErrorPage()
                        refreshLayout?.finishRefresh(false)
                    }
                })
                .collectLatest { response ->
                    isLoading = false
                    val list: List<T>? = onResponseHandle(response)
                    // pageCount names the next page to fetch: a refresh returning 20 items leaves
                    // it at 2, while a failed or empty page leaves it unchanged, so that page is
                    // asked for again.
                    if (response.success && list != null && list.isNotEmpty()) {
                        // 请求成功且存在数据，page+1
                        pageCount++
                    }
                    ULog.d(TAG, "isLoadMore=$isLoadMore pageCount=$pageCount dataList=${list?.size}")
                    // Only the page just fetched is posted, not an accumulated list; the public
                    // isLoadMore property shows which kind of request produced it.
                    dataList.value = list
                    if (isLoadMore) {
                        refreshLayout?.finishLoadMore(response.success)
                        ULog.d(TAG, "pageCount=$pageCount dataList=${list?.size}")
                        refreshLayout?.setNoMoreData(isNoMoreData(pageCount, list == null || list.isEmpty()))
                    } else {
                        refreshLayout?.finishRefresh(response.success)
                        // A refresh with a null or empty list shows the empty page even when the
                        // response failed; only finishRefresh reflects the failure.
                        if (list == null || list.isEmpty()) {
                            dynamicLayout?.showEmptyPage()
                        } else {
                            dynamicLayout?.showContentPage()
                        }
                    }
                }
        }
    }

    companion object {
        private const val TAG = "AbstractListViewModel"
        /**
         * Every createRequest call gets this page size, because nothing in this class changes
         * pageSize.
         */
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
