/*
 * Loads one topic's comments page by page and keeps the comments shown in an adapter in step with
 * like, reply and delete events. The base list view model calls createRequest to fetch a page and
 * onResponseHandle to turn the result into items. topicId must be set before the first load,
 * because the request reads it. registerLikeReceiver and registerReceiver each start a collector
 * in viewModelScope that edits matching adapter items in place and posts them to the LiveData
 * fields so the UI can redraw them.
 */
package com.zallenex.android.discussion.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.status.State
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.request.TopicRequestBody
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.discussion.model.ReplyBo
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CommentListViewModel : AbstractListViewModel<CommentBo>() {

    companion object {
        private const val TAG = "PostDetailViewModel"
    }

    /**
     * Starts at 0; createRequest sends it as a string, so a load before it is assigned sends "0".
     */
    var topicId = 0

    val publishComment: MutableLiveData<CommentBo> by lazy { MutableLiveData<CommentBo>() }

    val commentLike: MutableLiveData<CommentBo> by lazy { MutableLiveData<CommentBo>() }

    val commentReply: MutableLiveData<CommentBo> by lazy { MutableLiveData<CommentBo>() }

    val deleteCommentState: MutableLiveData<State> by lazy { MutableLiveData<State>() }

    override fun createRequest(pageCount: Int, size: Int): Flow<Response<PageListBody<CommentBo>>> {
        val requestBody = TopicRequestBody(pageCount, topicId = topicId.toString())
        // Only the page number and topic id go into the body, which is sent as multipart form
        // data.
        return ApiServiceManager.getApiService(ApiService::class.java).requestCommentList(requestBody.toMultipartBody())
    }

    override fun onResponseHandle(response: Response<PageListBody<CommentBo>>): MutableList<CommentBo>? {
        // On failure the current time is emitted to deleteTopicsState from a new coroutine,
        // because this method is not suspending.
        if (!response.success) {
            viewModelScope.launch {
                val currentTimeMillis = System.currentTimeMillis()
                ULog.d("====deleteTopic====", "comment list update time=$currentTimeMillis")
                deleteTopicsState.emit(currentTimeMillis)
            }
        }
        // Gives null when data or its inner list is missing, or when that list is not a
        // MutableList.
        return response.data?.data?.let {
            it as? MutableList<CommentBo>
        }
    }

    fun deleteComment(comment: CommentBo) {
        viewModelScope.launch {
            // When deleteCommentOp runs this block, the comment is emitted with isDeleteOp set,
            // then null is emitted 100 ms later.
            deleteCommentOp(comment.id, deleteCommentState) {
                comment.isDeleteOp = true
                replyContent.emit(comment)
                delay(100)
                replyContent.emit(null)
            }
        }
    }

    fun registerLikeReceiver(adapter: DataAdapter<CommentBo>) {
        viewModelScope.launch {
            commentState.collectLatest {
                when (it) {
                    is CommentBo -> {
                        // Only comments already in the adapter are updated, and the matching
                        // item's like state and count are overwritten with the incoming values.
                        adapter.dataList.find { bo -> bo.id == it.id }?.let { item ->
                            item.praiseState = it.praiseState
                            item.praiseCount = it.praiseCount
                            commentLike.value = item
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    fun registerReceiver(adapter: DataAdapter<CommentBo>) {
        viewModelScope.launch {
            replyState.collectLatest {
                when (it) {
                    is CommentBo -> {
                        // A new comment is only posted to the UI; it is not added to the adapter
                        // here.
                        publishComment.value = it
                    }
                    is ReplyBo -> {
                        // A reply changes its parent comment's count, for example 5 becomes 4 when
                        // a reply is deleted. Replies whose parent is not in the list are skipped.
                        val find = adapter.dataList.find { bo -> bo.id == it.commentId } ?: return@collectLatest
                        find.commentCount += if (it.isDeleteOp) -1 else 1
                        commentReply.value = find
                    }
                    else -> {}
                }
            }
        }
    }

    fun requestLike(data: CommentBo) {
        viewModelScope.launch {
            requestStaticLike(data, 1)
        }
    }


}
