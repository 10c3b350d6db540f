/*
 * Backs a post detail screen whose subject is either a discussion or a comment. refreshTopic
 * stores the subject in topicDetail and builds the tab fragments from its type. sendContent then
 * posts a comment on a discussion, or a reply on a comment, using that stored subject, so
 * refreshTopic must run first. Each post runs a network flow on the IO dispatcher, fills the
 * returned item's missing fields from the signed-in user's profile, and announces it via
 * replyContent while sendState reports progress. registerReplyCount listens on replyState and
 * keeps replyCount in step with the subject's commentCount.
 */
package com.zallenex.android.discussion.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.State
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.request.CommentRequestBody
import com.zallenex.android.discussion.api.request.ReplyRequestBody
import com.zallenex.android.discussion.model.AbstractTopicBo
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.discussion.model.ReplyBo
import com.zallenex.android.discussion.view.fragments.CommentFragment
import com.zallenex.android.discussion.view.fragments.LikeListFragment
import com.zallenex.android.discussion.view.fragments.ReplyListFragment
import com.zallenex.android.ulog.ULog
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PostDetailViewModel : AbstractViewModel() {

    companion object {
        private const val TAG = "PostDetailViewModel"
    }

    /**
     * Guards sendContent against overlapping posts; it is set there and cleared by the catch,
     * completion and collect steps of whichever flow is running.
     */
    private var isSending = false
    /**
     * Tab pages for the subject, rebuilt on every refreshTopic call.
     */
    val tabFragments: MutableLiveData<List<Fragment>> by lazy { MutableLiveData() }
    /**
     * The current subject; sendContent picks comment or reply from its runtime type, and
     * registerReplyCount changes its commentCount in place.
     */
    val topicDetail: MutableLiveData<AbstractTopicBo> by lazy { MutableLiveData() }
    /**
     * Posted with the subject's updated commentCount after each matching add or delete event.
     */
    val replyCount: MutableLiveData<Int> by lazy { MutableLiveData() }
    /**
     * On success observers see Success then End; on a thrown error, Fail then End; on a rejected
     * post with a message, only End.
     */
    val sendState: MutableLiveData<State> by lazy { MutableLiveData() }

    /**
     * Builds the multipart body from the subject's id, so the new comment attaches to
     * topicDetail's discussion.
     */
    private suspend fun publishComment(content: String?) {
        CommentRequestBody(topicDetail.value?.id.toString(), content)
            .toMultipartBody().run {
                ApiServiceManager.getApiService(ApiService::class.java)
                    .publishComment(this)
                    .flowOn(Dispatchers.IO)
                    .catch { e ->
                        isSending = false
                        // The catch swallows the error, so onCompletion still runs next and
                        // overwrites Fail with End.
                        sendState.value = State.Fail
                        ULog.e(TAG, e.cause)
                    }
                    .onCompletion {
                        isSending = false
                        sendState.value = State.End
                    }
                    .collectLatest {
                        // Cleared as soon as a response arrives, so another send can start during
                        // the 100 ms wait below.
                        isSending = false
                        if (it.success) {
                            it.data?.apply {
                                // Fields the server left at 0 or empty are taken from the local
                                // user profile so the new item can be shown like the user's own;
                                // if there is no user service, userId falls back to 0 and the
                                // strings stay unset.
                                ServiceManager.userService.let { userService ->
                                    if (userId == 0) {
                                        userId = userService?.userId ?: 0
                                    }
                                    if (topicId <= 0) {
                                        topicId = topicDetail.value?.id ?: 0
                                    }
                                    if (avatarFrame.isNullOrEmpty()) {
                                        avatarFrame = userService?.getUserAvatarSkin()
                                    }

                                    if (vPath.isNullOrEmpty()) {
                                        vPath = userService?.getUserVPath()
                                    }
                                    if (avatar.isNullOrEmpty()) {
                                        avatar = userService?.getUserHeadIcon()
                                    }
                                    if (levelName.isNullOrEmpty()) {
                                        levelName = userService?.getUserLevelName()
                                    }
                                }
                                // Stamped locally with the device clock, not the server's time.
                                timeMillis = System.currentTimeMillis()
                            }
                            replyContent.emit(it.data)
                            // Emitting null 100 ms after the item leaves null as the latest value,
                            // so the posted item is only handed out once.
                            delay(100)
                            replyContent.emit(null)
                            sendState.value = State.Success
                        } else {
                            // A rejection with a message does not set Fail; sendState only moves
                            // to End.
                            if (!it.message.isNullOrEmpty()) {
                                // Let listeners of deleted topics know when the comment failed
                                val currentTimeMillis = System.currentTimeMillis()
                                ULog.d("====deleteTopic====", "comment fail update time=$currentTimeMillis")
                                deleteTopicsState.emit(currentTimeMillis)
                                it.message?.show()
                            } else {
                                // A rejection with no message is reported as a plain failure.
                                sendState.value = State.Fail
                            }
                        }
                    }
            }
    }

    /**
     * Same pipeline as publishComment, but targets the comment in data and also posts State.Start
     * when collection begins.
     */
    private suspend fun publishReply(data: CommentBo, content: String?) {
        // The reply body carries the comment's topic id, its own id and its author's id, all sent
        // as strings.
        ReplyRequestBody(data.topicId.toString(), content, data.id.toString(), data.userId.toString())
            .toMultipartBody().run {
                ApiServiceManager.getApiService(ApiService::class.java)
                    .publishReply(this)
                    .flowOn(Dispatchers.IO)
                    .catch { e ->
                        isSending = false
                        sendState.value = State.Fail
                        ULog.d(TAG, e.cause)
                    }
                    .onStart {
                        sendState.value = State.Start
                    }
                    .onCompletion {
                        isSending = false
                        sendState.value = State.End
                    }
                    .collectLatest {
                        isSending = false
                        if (it.success) {
                            it.data?.apply {
                                ServiceManager.userService.let { userService ->
                                    if (userId == 0) {
                                        userId = userService?.userId ?: 0
                                    }
                                    if (commentId <= 0) {
                                        // Links the returned reply to the comment being answered
                                        // when the server gives no comment id.
                                        commentId = data.id
                                    }
                                    if (replyAvatar.isNullOrEmpty()) {
                                        replyAvatar = userService?.getUserHeadIcon()
                                    }
                                    if (replyAvatarFrame.isNullOrEmpty()) {
                                        replyAvatarFrame = userService?.getUserAvatarSkin()
                                    }
                                    if (replyVPath.isNullOrEmpty()) {
                                        replyVPath = userService?.getUserVPath()
                                    }
                                    if (replyLevelName.isNullOrEmpty()) {
                                        replyLevelName = userService?.getUserLevelName()
                                    }
                                }
                                timeMillis = System.currentTimeMillis()
                            }
                            replyContent.emit(it.data)
                            delay(100)
                            replyContent.emit(null)
                            sendState.value = State.Success
                        } else {
                            // Unlike publishComment, a rejection with a message only shows it and
                            // emits nothing to deleteTopicsState.
                            if (!it.message.isNullOrEmpty()) {
                                it.message?.show()
                            } else {
                                sendState.value = State.Fail
                            }
                        }
                    }
            }
    }

    fun refreshTopic(value: Serializable?) {
        // A null value or one of another type returns early and leaves both topicDetail and the
        // tabs unchanged.
        val detail = value as? AbstractTopicBo ?: return
        topicDetail.value = detail
        // A DiscussionBo with id 5 yields [CommentFragment(5), LikeListFragment(5, 0)]; a
        // CommentBo yields [ReplyListFragment(topicId, id), LikeListFragment(id, 1)]; any other
        // subtype gets only the like list with flag 1.
        ArrayList<Fragment>().apply {
            var isComment = 1
            if (detail is DiscussionBo) {
                isComment = 0
                add(CommentFragment.createCommentFragment(detail.id))
            } else if (detail is CommentBo) {
                isComment = 1
                add(ReplyListFragment.createReplyListFragment(detail.topicId, detail.id))
            }
            add(LikeListFragment.createLikeListFragment(detail.id, isComment))
            tabFragments.value = this
        }
    }

    fun sendContent(content: String?) {
        // Drops the call while an earlier post is still in flight.
        if (isSending) return
        isSending = true
        viewModelScope.launch {
            // A CommentBo subject gets a reply; anything else, including no subject at all, is
            // sent as a comment.
            if (topicDetail.value is CommentBo) {
                publishReply((topicDetail.value as CommentBo), content)
            } else {
                publishComment(content)
            }
        }
    }

    /**
     * Each call launches a collector in viewModelScope that lasts until the ViewModel is cleared.
     */
    fun registerReplyCount() {
        viewModelScope.launch {
            replyState.collectLatest {
                //此处的回复指是评论、回复的数量
                topicDetail.value.apply {
                    if (it is ReplyBo && this is CommentBo) {
                        // With commentCount 3, a delete event makes it 2 and an add event makes it
                        // 4; replyCount then gets the new value.
                        commentCount += if (it.isDeleteOp) {//删除
                            -1
                        } else { //增加
                            1
                        }
                        replyCount.value = commentCount
                    }

                    if (it is CommentBo && this is DiscussionBo) {
                        commentCount += if (it.isDeleteOp) {//删除
                            -1
                        } else { //增加
                            1
                        }
                        replyCount.value = commentCount
                    }
                }
            }
        }
    }
}
