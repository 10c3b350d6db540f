/*
 * Shared, top-level state and suspend calls for liking or unliking topics and comments and for
 * deleting comments. requestStaticLike checks login through the user service, and only then
 * doClickLike sends a praise or unpraise request, chosen by the item's current praiseState. On
 * success it emits an updated copy into the comment or topic flow, which screens read through
 * commentState and topicState. The module-level flags isRequesting and isDeleting make extra calls
 * return at once while a request is in flight. deleteCommentOp reports its progress into a
 * LiveData that the caller supplies.
 */
package com.zallenex.android.discussion.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.status.State
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.request.DeleteCommentRequestBody
import com.zallenex.android.discussion.api.request.PraiseRequestBody
import com.zallenex.android.discussion.model.AbstractTopicBo
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

const val REFRESH_LIKE = "refreshLike"
const val REFRESH_COMMENT = "refreshComment"

private const val TAG = "StaticViewModel"

/**
 * Shared by every caller, so a second like sent while one is pending is dropped, not queued.
 */
private var isRequesting: Boolean = false

/**
 * Guards deletes the same way; it is cleared on error, on each response and on completion.
 */
private var isDeleting = false


private val topic by lazy {
    // 用于刷新点赞
    MutableStateFlow<DiscussionBo?>(null)
}
val topicState = topic.asStateFlow()

// 点赞的评论
private val comment by lazy {
    MutableStateFlow<CommentBo?>(null)
}
val commentState = comment.asStateFlow()

// 新发布的帖子
val publishNewPost by lazy {
    MutableLiveData<DiscussionBo>()
}

// 评论信息逻辑
val replyContent by lazy {
    MutableStateFlow<AbstractTopicBo?>(null)
}
val replyState = replyContent.asStateFlow()

val deleteTopicsState by lazy {
    MutableStateFlow<Long>(0)
}
/**
 * Nothing happens when userService is null, and a logged-out user is sent to the login page
 * instead. The type is sent to the server as a string.
 */
suspend fun requestStaticLike(data: AbstractTopicBo, type: Int = 0) {
    val service = ServiceManager.userService
    service?.run {
        if (isLogin()) {
            doClickLike(data, type)
        } else {
            toUserActivity(UserService.PageType.LOGIN)
        }
    }
}

private suspend fun doClickLike(data: AbstractTopicBo, type: Int = 0) {
    if (isRequesting) {
        return
    }

    isRequesting = true
    ULog.d("PublishPostViewModel", "requestStaticLike data id:${data.id}")
    // Only 1 counts as already liked; any other value leads to a praise request.
    val isPraise = data.praiseState == 1
    val body = PraiseRequestBody(data.id.toString(), type.toString())

    if (!isPraise) {
        ApiServiceManager.getApiService(ApiService::class.java)
            .requestPraise(body.toMultipartBody())
    } else {
        ApiServiceManager.getApiService(ApiService::class.java)
            .requestUnPraise(body.toMultipartBody())
    }.flowOn(Dispatchers.IO)
        .catch {
            ULog.d(TAG, it.cause)
            isRequesting = false
        }
        .collectLatest { response ->
            isRequesting = false
            if (response.success) {
                // 复制一份新对象，保证状态流能感知到变化
                val tempData = with(AbstractTopicBo) { data.copyAsNeeded {
                    if (data is CommentBo) {
                        CommentBo(timeMillis = System.currentTimeMillis())
                    } else {
                        DiscussionBo(timeMillis = System.currentTimeMillis())
                    }
                } }
                tempData.praiseState = if (!isPraise) {
                    1
                } else {
                    0
                }
                // For example, a liked item with count 5 becomes state 0 and count 4, and an
                // unliked one with count 5 becomes state 1 and count 6.
                tempData.praiseCount = tempData.praiseCount + if (isPraise) {
                    -1
                } else {
                    1
                }

                // Other AbstractTopicBo subtypes are updated locally but never emitted.
                if (tempData is CommentBo) {
                    comment.emit(tempData)
                } else if (tempData is DiscussionBo) {
                    topic.emit(tempData)
                }
            }
        }
}

/**
 * 删除评论
 */
suspend fun deleteCommentOp(id: Int, state: MutableLiveData<State>, successCallback: suspend (Int) -> Unit) {
    // A delete sent while another is running returns without touching state, so the caller sees no
    // Start or End.
    if (isDeleting) {
        return
    }
    isDeleting = true
    val body = DeleteCommentRequestBody(id.toString())
    ApiServiceManager.getApiService(ApiService::class.java)
        .deleteComment(body.toMultipartBody())
        .flowOn(Dispatchers.IO)
        .catch {
            ULog.d(TAG, it.cause)
            isDeleting = false
            state.value = State.Fail
        }
        .onStart {
            // Observers see Start first, then Success or Fail, then End from onCompletion, which
            // runs after both success and error.
            state.value = State.Start
        }
        .onCompletion {
            isDeleting = false
            state.value = State.End
        }
        .collectLatest {
            isDeleting = false
            state.value = if (!it.success) {
                State.Fail
            } else {
                // The callback runs and is awaited before Success is assigned.
                successCallback(id)
                State.Success
            }
        }
}
