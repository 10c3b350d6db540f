/*
 * Keeps the logged-in user's list of private-message conversations and the unread red dot of
 * UserService.TAB_TYPE in step with the server and Room. requestPrivateMsgList fetches the unread
 * messages. loadLocalList then runs on the database thread: it saves them through saveUnread,
 * reads the user's rows and unread total, and posts both back on viewModelScope.
 * unreadMsgStatueChanged and doDeleteMsg each change one conversation and lower the red dot
 * locally. openedCount and this object's monitor keep a list answer sent before a conversation was
 * opened from overwriting that conversation's read mark.
 */
package com.zallenex.android.discussion.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.reddot.RedDotUtils
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.database.api.asyncDatabaseOp
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.dao.PrivateMessageDao
import com.zallenex.android.discussion.api.model.PrivateMessageModel
import com.zallenex.android.discussion.model.ChatMessageBo
import com.zallenex.android.ulog.ULog

import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 我的私信列表: one row per conversation partner, kept in Room and merged with the server's unread
 * messages; the unread total drives the "tab#user" red dot.
 */
class MyPrivateViewModel private constructor() : AbstractViewModel() {

    companion object {
        private const val TAG = "MyPrivateViewModel"

        /**
         * The constructor is private, so every caller shares this one instance with its LiveData,
         * its isRequesting flag and its openedCount.
         */
        val privateMsgViewModel: MyPrivateViewModel by lazy { MyPrivateViewModel() }
    }

    private val mMsgListLiveData by lazy { MutableLiveData<List<ChatMessageBo>?>() }
    private val mUnreadMsgStatusLiveData by lazy { MutableLiveData<Int>() }
    private val mDeleteMsgLiveData by lazy { MutableLiveData<Int?>() }

    val msgListLiveData: LiveData<List<ChatMessageBo>?> get() = mMsgListLiveData
    val unreadMsgStatusLiveData: LiveData<Int> get() = mUnreadMsgStatusLiveData
    val deleteMsgLiveData: LiveData<Int?> get() = mDeleteMsgLiveData

    /**
     * Lets only one list request run at a time; a call made meanwhile just ends its refresh as
     * failed. Both the catch and the collect clear the flag first.
     */
    private var isRequesting = false

    /** Conversations opened so far: a list answer to a request sent before the latest of them predates that read. */
    @Volatile
    private var openedCount = 0

    fun requestPrivateMsgList(refreshLayout: RefreshLayout? = null) {
        val userService = ServiceManager.userService
        if (userService == null || !userService.isLogin()) {
            refreshLayout?.finishRefresh(false)
            mMsgListLiveData.value = null
            RedDotUtils.setRedDotCount(UserService.TAB_TYPE, 0)
            return
        }
        if (isRequesting) {
            refreshLayout?.finishRefresh(false)
            return
        }
        isRequesting = true
        // Taken before the request goes out, so loadLocalList can tell whether a conversation was
        // opened while it was out.
        val opened = openedCount
        val userId = userService.userId
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .unreadMsgList()
                .flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, it.stackTraceToString())
                    isRequesting = false
                    refreshLayout?.finishRefresh(false)
                    loadLocalList(userId, null, opened)
                }
                .collectLatest { result ->
                    isRequesting = false
                    refreshLayout?.finishRefresh(result.success)
                    // An unsuccessful answer passes null, and a successful one without data passes
                    // an empty list. Either way nothing is saved and only the stored rows are
                    // published.
                    loadLocalList(userId, if (result.success) result.data?.unReadList.orEmpty() else null, opened)
                }
        }
    }

    /**
     * Stores the newest unread message of each partner with that partner's unread count, then
     * publishes the user's rows and the unread total. Nothing is stored or published once a
     * conversation has been opened after the request was sent ([opened] is the count then).
     */
    private fun loadLocalList(userId: Int, unreadList: List<PrivateMessageModel>?, opened: Int) {
        asyncDatabaseOp({ ULog.e(TAG, it.stackTraceToString()) }) { database ->
            val dao = database.privateMessageDao()
            // Takes the same monitor as the write in unreadMsgStatueChanged, so the check, the
            // save and the read form one step against that write. Example: the request goes out
            // with openedCount 0, the user opens a conversation and openedCount becomes 1. Here 0
            // != 1, so the old unread count is not saved over the 0 written for it.
            val list = synchronized(this@MyPrivateViewModel) {
                if (opened != openedCount) return@asyncDatabaseOp
                unreadList?.let { saveUnread(dao, userId, it) }
                // Sorts newest first by createTime compared as text; a null time counts as the
                // empty string and sorts last.
                dao.getAllList(userId)
                    .sortedByDescending { it.createTime ?: "" }
                    .map { ChatMessageBo(it, true) }
            }
            val total = dao.getTotalUnreadCount(userId)
            viewModelScope.launch {
                // Checked again on the main thread, because a conversation opened between the
                // database read and this post would otherwise show its old count.
                if (opened != openedCount) return@launch
                mMsgListLiveData.value = list
                RedDotUtils.setRedDotCount(UserService.TAB_TYPE, total)
            }
        }
    }

    private fun saveUnread(dao: PrivateMessageDao, userId: Int, unreadList: List<PrivateMessageModel>) {
        // Makes one row per partner from the entry with the largest messageId, giving it the user
        // id and a count summed over that partner's entries. Example: messageId 5 with count 0 and
        // messageId 7 with count 2 give the message-7 entry with count 1 + 2 = 3. groupBy makes
        // only non-empty groups, so maxByOrNull always finds an entry. The given models are
        // changed in place.
        val rows = unreadList.groupBy { it.friendUserId }.map { (_, messages) ->
            messages.maxByOrNull { it.messageId }!!.apply {
                this.userId = userId
                // An entry may stand for one message or carry its partner's unread count.
                count = messages.sumOf { if (it.count > 0) it.count else 1 }
                state = 0
            }
        }
        if (rows.isNotEmpty()) {
            dao.insertMessages(rows)
        }
    }

    /**
     * Opening a conversation marks it read: its count goes to 0 locally and the red dot drops by
     * the count it had.
     */
    fun unreadMsgStatueChanged(data: ChatMessageBo, position: Int) {
        // Raised before the count check, so opening even an already read conversation drops any
        // list answer still out.
        openedCount++
        val count = data.count
        if (count <= 0) return
        data.count = 0
        RedDotUtils.decreaseRedDotCount(UserService.TAB_TYPE, count)
        mUnreadMsgStatusLiveData.value = position
        val friendUserId = data.friendUserId
        // Written under the monitor that loadLocalList takes, so this write cannot fall between
        // that method's check and its save.
        asyncDatabaseOp { database -> synchronized(this@MyPrivateViewModel) { database.privateMessageDao().updateUnreadCount(friendUserId, 0) } }
    }

    fun deleteMsg(context: Context, data: ChatMessageBo, position: Int) {
        context.showConfirmDialog(R.string.dis_chat_msg_delete_confirm.idToString()) { confirm ->
            if (confirm) {
                doDeleteMsg(data, position)
            }
        }
    }

    private fun doDeleteMsg(data: ChatMessageBo, position: Int) {
        val friendUserId = data.friendUserId
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .deleteMsg(friendUserId)
                .flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, it.stackTraceToString())
                    show(R.string.dis_delete_fail.idToString())
                }
                .collectLatest {
                    if (it.success) {
                        // Runs only after the server confirms: the red dot drops by the row's
                        // unread count and the local row is deleted.
                        RedDotUtils.decreaseRedDotCount(UserService.TAB_TYPE, data.count)
                        asyncDatabaseOp { database -> database.privateMessageDao().delete(friendUserId) }
                        // The position is posted and then cleared, so an observer that attaches
                        // later gets null from LiveData's kept value rather than a position
                        // already handled.
                        mDeleteMsgLiveData.value = position
                        mDeleteMsgLiveData.value = null
                    } else {
                        show(it.message ?: R.string.dis_delete_fail.idToString())
                    }
                }
        }
    }
}
