/*
 * Loads a paged topic list in the order set by orderType, but only when the work service reports a
 * device connected today; otherwise it just sets noConnectedDeviceLiveData to true. Three register
 * methods collect shared like, reply and delete flows in viewModelScope. Like and reply events
 * patch the matching adapter item in place and re-post it through topicLike or topicComment, so
 * the UI can refresh a single row, while a delete event reloads the list. Each register call
 * starts its own collector, so call each once per adapter.
 */
package com.zallenex.android.discussion.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.common.widget.dynamic.DynamicLayout
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.request.TopicRequestBody
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.discussion.model.SortBo
import com.zallenex.android.ulog.ULog

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import com.scwang.smart.refresh.layout.api.RefreshLayout

class DiscussionMainViewModel : AbstractListViewModel<DiscussionBo>() {
    var orderType = 0 //0 按时间排序，1 按评论数排序，2按喜欢数排序
    val topicLike: MutableLiveData<DiscussionBo> by lazy { MutableLiveData<DiscussionBo>() }
    val topicComment: MutableLiveData<DiscussionBo> by lazy { MutableLiveData<DiscussionBo>() }
    val noConnectedDeviceLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * The int in each entry uses the same codes as orderType, and only the first entry is flagged
     * true, matching the default orderType of 0.
     */
    val sortTabData: MutableLiveData<List<SortBo>> by lazy {
        MutableLiveData<List<SortBo>>(
            arrayListOf(
                SortBo(
                    idToString(
                        R.string.dis_create_time
                    ), 0, true
                ),
                SortBo(
                    idToString(
                        R.string.dis_comment_count
                    ), 1
                ),
                SortBo(idToString(R.string.dis_like_count), 2)
            )
        )
    }

    /**
     * orderType is read each time a page is built, so a changed value applies from the next
     * request on.
     */
    override fun createRequest(pageCount: Int, size: Int): Flow<Response<PageListBody<DiscussionBo>>> {
        val body = TopicRequestBody(page = pageCount, orderType = orderType)
        return ApiServiceManager.getApiService(ApiService::class.java)
            .requestTopicList(body.toMultipartBody())
    }

    override fun requestData(refreshLayout: RefreshLayout?, dynamicLayout: DynamicLayout?) {
        // A null workService compares as not equal to true, so it is treated like "no device" and
        // no request is sent.
        if (ServiceManager.workService?.isTodayConnectedDevice() == true) {
            noConnectedDeviceLiveData.value = false
            super.requestData(refreshLayout, dynamicLayout)
        } else {
            noConnectedDeviceLiveData.value = true
        }
    }

    override fun onResponseHandle(response: Response<PageListBody<DiscussionBo>>): MutableList<DiscussionBo>? {
        // The safe cast yields null when data is missing or the list is not a MutableList.
        return response.data?.data as? MutableList<DiscussionBo>
    }

    fun requestLike(data: DiscussionBo) {
        viewModelScope.launch {
            requestStaticLike(data, 0)
        }
    }

    fun registerLikeObserver(adapter: DataAdapter<DiscussionBo>) {
        viewModelScope.launch {
            topicState.collectLatest {
                ULog.d("PublishPostViewModel", "registerLikeObserver data id:${it?.id}")
                if (it == null) return@collectLatest
                // Only the first adapter item with the same id is updated; events for topics not
                // loaded are dropped.
                val oldData = adapter.dataList.firstOrNull { data -> data.id == it.id }

                if (oldData != null) {
                    // The adapter item is changed in place, so topicLike carries the same instance
                    // the adapter shows.
                    oldData.praiseState = it.praiseState
                    oldData.praiseCount = it.praiseCount
                    topicLike.value = oldData
                }
            }
        }

    }
    fun registerCommentCount(dataAdapter: DataAdapter<DiscussionBo>){
        viewModelScope.launch {
           replyState.collectLatest {
               // Values that are not CommentBo are ignored.
               if(it is CommentBo){
                   val oldData = dataAdapter.dataList.firstOrNull { data -> data.id == it.topicId }
                   if (oldData != null) {
                       // Each event shifts the count by one, for example 5 becomes 4 on a delete
                       // and 6 otherwise.
                       if (it.isDeleteOp) {
                           oldData.commentCount -= 1
                       } else {
                           oldData.commentCount += 1
                       }
                       topicComment.value = oldData
                   }
               }
           }
        }
    }

    fun registerDeleteTopicReceiver(){
        viewModelScope.launch {
            deleteTopicsState.collectLatest {
                ULog.d("====deleteTopic====", "update time=${it}")
                // Only positive values trigger a full reload; zero or negative values are ignored.
                if(it > 0L){
                    requestData()
                }
            }
        }
    }
}
