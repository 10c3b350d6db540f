/*
 * Backs a one-to-one private chat screen. The friend's id and name come from the launching intent,
 * and three operations (paged history loading, sending, and deleting a conversation) each call the
 * discussion ApiService in viewModelScope, with the request running on Dispatchers.IO. Results
 * reach the UI only through LiveData: history pages and a freshly sent message both go out on the
 * same chat data LiveData as ChatMessageWrapper objects, while send and delete progress have their
 * own Statue LiveData. onCreated must run first, because every request uses friendUserId, which
 * stays -1 until then. Paging state (isLoading, currentPage, isMoreData) lives in fields shared
 * across calls.
 */
package com.zallenex.android.discussion.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.database.api.asyncDatabaseOp
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.model.PrivateMessageModel
import com.zallenex.android.discussion.api.request.ChatMsgRequestBody
import com.zallenex.android.discussion.api.request.SendChatRequestBody
import com.zallenex.android.discussion.model.ChatMessageBo
import com.zallenex.android.ulog.ULog

import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

/**
 * @描述 私信聊天 view model
 */
class PrivateChatViewModel : AbstractViewModel() {

    /**
     * Carries one batch of messages for the list. insertListIndex is 1 for the first history page
     * and for a just-sent message, and 0 for later history pages, leaving placement to the
     * observer.
     */
    data class ChatMessageWrapper(
        var insertListIndex: Int = 0,
        var messageList: List<ChatMessageBo>? = null
    )

    companion object {
        private const val TAG = "PrivateChatViewModel"

        /**
         * 好友用户id
         */
        const val FRIEND_USER_ID_KEY = "friendUserId"

        /**
         * 好友用户名字
         */
        const val FRIEND_USER_NAME_KEY = "friendUserName"
    }

    /**
     * Stays -1 when the intent has no friendUserId extra. It is the friend id for history
     * requests, the toId for sends and the default target for deletes.
     */
    var friendUserId: Int = -1 //好友id
    private val mFriendUserNameLiveData: MutableLiveData<String> by lazy {
        MutableLiveData()
    }

    /**
     * Writable source behind chatDataLiveData, and both requestChatData and sendChatData post into
     * it.
     */
    internal val mRemoteChatDataLiveData: MutableLiveData<ChatMessageWrapper> by lazy {
        MutableLiveData()
    }

    /**
     * 发送消息状态
     */
    val sendChatMsgStatueLiveData by lazy {
        MutableLiveData<Statue>()
    }

    /**
     * Read-only views of the private MutableLiveData, exposed so observers cannot set values.
     */
    val chatDataLiveData: LiveData<ChatMessageWrapper> = mRemoteChatDataLiveData
    val friendUserNameLiveData: LiveData<String> = mFriendUserNameLiveData


    override fun onCreated(context: Context, intent: Intent) {
        friendUserId = intent.getIntExtra(FRIEND_USER_ID_KEY, -1)
        mFriendUserNameLiveData.value = intent.getStringExtra(FRIEND_USER_NAME_KEY)
    }

    // 是否正在加载数据
    var isLoading = false
    // 当前页
    var currentPage = 1
    // 是否还有更多
    var isMoreData = true

    /**
     * 刷新/加载更多数据
     */
    fun requestChatData(isLoadMore: Boolean = false, refreshLayout: RefreshLayout? = null) {
        ULog.d(TAG, "isLoadMore=$isLoadMore isMoreData=$isMoreData currentPage=$currentPage")
        // Once a page comes back empty, later load-more calls stop here until a refresh loads
        // the first page again and sets isMoreData from its result.
        if (isLoadMore && !isMoreData) {
            refreshLayout?.run {
                finishRefresh(true)
                setEnableLoadMore(false)
            }
            return
        }
        // Drops a call while a request is in flight. Both the catch path and the collect path
        // reset isLoading, so a failed page does not block later calls.
        if (isLoading) {
            return
        }
        isLoading = true
        // A refresh always restarts from page 1, even after isMoreData turned false, which is how
        // paging can become possible again.
        if (!isLoadMore) {
            currentPage = 1
        }
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .requestChatMsgList(
                    ChatMsgRequestBody(
                        friendId = friendUserId,
                        page = currentPage
                    )
                )
                .flowOn(Dispatchers.IO)
                .catch {
                    // Errors end here without touching currentPage or isMoreData, so the next call
                    // asks for the same page again.
                    isLoading = false
                    refreshLayout?.finishRefresh(false)
                    ULog.e(TAG, it.stackTraceToString())
                }
                .collectLatest { result ->
                    refreshLayout?.finishRefresh(result.success)
                    if (result.success) {
                        val dataList = result.data?.data
                        // Worked example: page 1 returns 20 items, so isMoreData is true and
                        // currentPage becomes 2. If page 2 then returns an empty or null list,
                        // isMoreData turns false, currentPage stays at 2, and a wrapper with index
                        // 0 and that empty or null list is still posted.
                        isMoreData = !dataList.isNullOrEmpty()
                        // currentPage is read before the increment below, so the index reflects
                        // the page that was just fetched.
                        mRemoteChatDataLiveData.postValue(
                            ChatMessageWrapper(
                                if (currentPage == 1) {
                                    1
                                } else {
                                    0
                                },
                                dataList?.map {
                                    ChatMessageBo(it)
                                }
                            )
                        )
                        if (isMoreData) {
                            currentPage++
                        }
                    }
                    // A result with success false only reports finishRefresh(false) and clears the
                    // loading flag; no data is posted and paging state is unchanged.
                    isLoading = false
                }
        }
    }

    fun sendChatData(chatContent: String?) {
        // Ignores new sends while the status is START, that is until the previous send has
        // reported success or failure.
        if (sendChatMsgStatueLiveData.value == Statue.START) {
            return
        }
        if (chatContent.isNullOrEmpty()) {
            sendChatMsgStatueLiveData.value = Statue.FAIL.toMessage("私信内容不能为空")
            return
        }
        sendChatMsgStatueLiveData.value = Statue.START
        viewModelScope.launch {
            // fromId falls back to 0 when no user service is available. msg is kept so its content
            // and fromId can fill the local copy after success.
            val msg = SendChatRequestBody(
                content = chatContent,
                fromId = ServiceManager.userService?.userId ?: 0,
                toId = friendUserId,
            )
            ApiServiceManager.getApiService(ApiService::class.java)
                .sendChatMsg(msg)
                .flowOn(Dispatchers.IO)
                .catch {
                    sendChatMsgStatueLiveData.postValue(
                        Statue.FAIL.toMessage("发送私信失败")
                    )
                    ULog.e(TAG, it.stackTraceToString())
                }
                .collectLatest { result ->
                    if (result.success) {
                        sendChatMsgStatueLiveData.value = Statue.SUCCESS
                        // 发送成功，插入到数据列表数据
                        mRemoteChatDataLiveData.postValue(
                            ChatMessageWrapper().apply {
                                // On success nothing is reloaded: a single message is built
                                // locally from the sent content and the current user's profile,
                                // then posted with insertListIndex 1.
                                this.insertListIndex = 1
                                this.messageList = arrayListOf(
                                    ChatMessageBo(
                                        PrivateMessageModel().apply {
                                            content = msg.content
                                            val userService = ServiceManager.userService
                                            fromNickName = userService?.getUserName()
                                            fromAvatar = userService?.getUserHeadIcon()
                                            fromAvatarFrame = userService?.getUserAvatarSkin()
                                            fromLevelName = userService?.getUserLevelName()
                                            fromVPath = userService?.getUserVPath()
                                            friendUserId = msg.fromId
                                        }
                                    )
                                )
                            }
                        )
                    } else {
                        sendChatMsgStatueLiveData.postValue(
                            Statue.FAIL.toMessage(result.message)
                        )
                    }
                }
        }
    }

    /**
     * 删除聊天消息状态
     */
    val deleteChatMsgStatusLiveData by lazy {
        MutableLiveData<Statue>()
    }

    /**
     * 删除聊天消息列表
     * @param context 上下文
     * @param friendId 私信好友id
     */
    fun deleteChatMsg(context: Context, friendId: Int? = null, position: Int = 0) {
        // Deletion only starts after the user confirms. A null friendId falls back to the chat
        // partner from the intent, and position is only passed through to the success status.
        context.showConfirmDialog(idToString(R.string.dis_chat_msg_delete_confirm)) { confirm ->
            if (confirm) {
                doDeleteChatMsg(friendId ?: friendUserId, position)
            }
        }
    }

    /**
     * 执行删除聊天消息列表
     * @param friendUserId 私信好友id
     * @param position 删除私信在列表里面的位置
     */
    private fun doDeleteChatMsg(friendUserId: Int, position: Int) {
        if (deleteChatMsgStatusLiveData.value == Statue.START) {
            return
        }
        // 通知删除消息开始
        deleteChatMsgStatusLiveData.value = Statue.START.toMessage()
        viewModelScope.launch {
            // Inside this method friendUserId is the parameter, not the property, so the API call
            // and the local delete both use the id chosen in deleteChatMsg.
            ApiServiceManager.getApiService(ApiService::class.java)
                .deleteMsg(friendUserId)
                .flowOn(Dispatchers.IO)
                .catch {
                    // 删除消息失败
                    deleteChatMsgStatusLiveData.value = Statue.FAIL.toMessage(
                        idToString(R.string.dis_delete_fail)
                    )
                    ULog.e(TAG, it.stackTraceToString())
                }
                .collectLatest {
                    // The local messages for that friend are deleted only after the server reports
                    // success, and the SUCCESS status carries the position given to deleteChatMsg.
                    if (it.success) {
                        // 删除本地消息
                        asyncDatabaseOp { database ->
                            database.privateMessageDao().delete(friendUserId)
                        }
                        deleteChatMsgStatusLiveData.value = Statue.SUCCESS.toMessage(
                            it.message,
                            position
                        )
                    } else {
                        deleteChatMsgStatusLiveData.value = Statue.FAIL.toMessage(
                            it.message
                        )
                    }
                }
        }
    }

}
