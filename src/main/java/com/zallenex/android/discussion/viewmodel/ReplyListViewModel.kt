/*
 * Loads the paged replies of one comment and handles publishing and deleting replies.
 * createRequest sends page, orderType, and topicId and commentId as strings in a multipart body,
 * and onResponseHandle passes the page's items through. registerReceiver copies ReplyBo values
 * from replyState into publishReply. deleteReply runs deleteCommentOp, whose block flags the reply
 * and briefly emits it on replyContent.
 */
package com.zallenex.android.discussion.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.status.State
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.request.TopicRequestBody
import com.zallenex.android.discussion.model.ReplyBo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReplyListViewModel : AbstractListViewModel<ReplyBo>() {

    var topicId = 0
    var commentId = 0
    var orderType = 0

    val publishReply: MutableLiveData<ReplyBo> by lazy {
        MutableLiveData<ReplyBo>()
    }
    val deleteReplyState: MutableLiveData<State> by lazy {
        MutableLiveData()
    }

    override fun onResponseHandle(response: Response<PageListBody<ReplyBo>>): List<ReplyBo>? {
        return response.data?.data as? MutableList<ReplyBo>
    }

    override fun createRequest(
        page: Int,
        pageSize: Int
    ): Flow<Response<PageListBody<ReplyBo>>> {
        val body =
            TopicRequestBody(page = page, orderType = orderType, topicId = topicId.toString(), commentId = commentId.toString()).toMultipartBody()
        return ApiServiceManager.getApiService(ApiService::class.java)
            .requestReplyList(body)
    }

    /**
     * 消息订阅
     */
    fun registerReceiver() {
        viewModelScope.launch {
            // Each call to registerReceiver launches its own collector; values that are not
            // ReplyBo leave publishReply unchanged.
            replyState.collectLatest {
                if (it is ReplyBo) {
                    // Setting value directly works here because viewModelScope runs on the main
                    // dispatcher.
                    publishReply.value = it
                }
            }
        }
    }

    fun deleteReply(replyBo: ReplyBo) {
        viewModelScope.launch {
            val id = replyBo.id
            deleteCommentOp(id, deleteReplyState) {
                // The flag is set on the same object before it is emitted, so collectors can tell
                // this emission is a delete.
                replyBo.isDeleteOp = true
                replyContent.emit(replyBo)
                // After 100 ms null is emitted, so collectors see the flagged reply followed by
                // null.
                delay(100)
                replyContent.emit(null)
            }
        }
    }


}
