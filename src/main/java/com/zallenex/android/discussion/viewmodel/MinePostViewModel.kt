/*
 * Runs the list of the user's own posts. Pages are fetched with a page number and orderType, and
 * each loaded item is stamped with the current selection-mode flags. A delete flow gathers the
 * selected items, asks for confirmation, then calls the delete endpoint and reports progress
 * through deleteState as Start, then Fail or Success, then End. It also collects the inherited
 * replyState and topicState flows to patch comment counts and like state on rows an adapter
 * already shows, without refetching.
 */
package com.zallenex.android.discussion.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.status.State
import com.zallenex.android.common.viewmodel.AbstractListViewModelChild
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.request.DeleteTopicRequestBody
import com.zallenex.android.discussion.api.request.TopicRequestBody
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class MinePostViewModel : AbstractListViewModelChild<DiscussionBo, PageListBody<DiscussionBo>>() {

    companion object {
        private const val TAG = "MinePostViewModel"
    }

    val deleteState by lazy { MutableLiveData<State>() }
    val topicLike by lazy { MutableLiveData<DiscussionBo>() }
    val topicComment by lazy { MutableLiveData<DiscussionBo>() }
    val deleteNotify by lazy { MutableLiveData<DiscussionBo>() }

    /**
     * Keys are the selected items and values their ids. It holds the pending delete set between
     * the confirm dialog and the network reply, and is cleared at every new deleteTopicList call.
     */
    private val deletedMap by lazy { HashMap<DiscussionBo, Int>() }

    /**
     * These flags are kept so that pages loaded later in onResponseHandle get the same selection
     * mode as the rows already shown.
     */
    private var isShowSelected: Boolean = false
    private var isAllSelected: Boolean = false

    /**
     * Read on each createRequest, so a change only affects pages requested after it.
     */
    var orderType = 0

    override fun createMoreDto(): DiscussionBo {
        return DiscussionBo()
    }

    override fun createRequest(
        pageCount: Int,
        size: Int
    ): Flow<Response<PageListBody<DiscussionBo>>> {
        return TopicRequestBody(
            page = pageCount,
            orderType = orderType
        )
            .toMultipartBody().let {
                ApiServiceManager.getApiService(ApiService::class.java)
                    .requestMyPostList(it)
            }
    }

    override fun onResponseHandle(response: Response<PageListBody<DiscussionBo>>):
        List<DiscussionBo>? {
        // The safe cast gives null when the payload is not a MutableList, and then nothing is
        // stamped. In select-all mode, items on a newly loaded page arrive already selected.
        return (response.data?.data as? MutableList<DiscussionBo>).also {
            it?.forEach { dto ->
                dto.isShowSelected = isShowSelected
                dto.selected = isAllSelected
            }
        }
    }

    fun deleteTopicList(activity: Activity) {
        deletedMap.clear()
        // For example, with three rows of which two are selected, the map gets two entries and the
        // dialog text receives "2".
        dataList.value?.filter { it.selected }?.forEach {
            deletedMap[it] = it.id
        }

        // When nothing is selected, State.None is posted and no dialog or request happens.
        if (deletedMap.isEmpty()) {
            deleteState.value = State.None
            return
        }

        activity.showConfirmDialog(activity.getString(R.string.dis_delete_confirm, deletedMap.size.toString())) { isConfirm ->
            if (isConfirm) {
                confirmDelete()
            } else {
                // Cancelling drops the pending set so that no stale entries stay behind.
                deletedMap.clear()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAllSelected(
        adapter: DataAdapter<*>,
        isShowSelected: Boolean = true,
        isAllSelected: Boolean = false
    ) {
        this.isShowSelected = isShowSelected
        this.isAllSelected = isAllSelected
        // The flags are stored before the empty check so that items from a later load still pick
        // them up.
        val list = dataList.value
        if (list.isNullOrEmpty()) {
            return
        }

        // toMutableList copies only the list; the items are the same objects, so the rows held by
        // the adapter change too.
        list.toMutableList()
            .forEach {
                it.isShowSelected = isShowSelected
                it.selected = isAllSelected
            }

        // The whole list is redrawn because every row's checkbox state may change.
        adapter.notifyDataSetChanged()
    }

    private fun confirmDelete() {
        viewModelScope.launch {
            // Ids are joined by commas, so ids 12 and 40 give "12,40".
            val identities = deletedMap.values.joinToString(",")

            DeleteTopicRequestBody(
                type = 2, deletesIds = identities
            ).toMultipartBody().let {
                ApiServiceManager.getApiService(ApiService::class.java)
                    .deletedTopic(it)
                    .flowOn(Dispatchers.IO)
                    .catch { e ->
                        ULog.d(TAG, e.cause)
                        // catch sits after flowOn, so this assignment runs in the collector's
                        // context. onCompletion still runs after a caught error, so observers
                        // always see End last.
                        deleteState.value = State.Fail
                    }
                    .onStart { deleteState.value = State.Start }
                    .onCompletion { deleteState.value = State.End }
                    .collectLatest { response ->
                        if (!response.success) {
                            deleteState.value = State.Fail
                            return@collectLatest
                        }
                        // Each deleted item is removed from the shared list when that list is
                        // mutable, and is posted to deleteNotify one at a time.
                        deletedMap.keys.forEach {
                            (dataList.value as? MutableList)?.remove(it)
                            deleteNotify.value = it
                        }
                        // A fresh timestamp makes two consecutive deletes emit different values.
                        deleteTopicsState.emit(System.currentTimeMillis())
                        deletedMap.clear()
                        // Removing the last row switches hasData off so the empty state can show.
                        if (dataList.value.isNullOrEmpty()) {
                            hasData.value = false
                        }
                        deleteState.value = State.Success
                    }
            }
        }
    }

    fun registerCommentCount(dataAdapter: DataAdapter<DiscussionBo>) {
        viewModelScope.launch {
            replyState.collectLatest {
                // The matching row is found by topicId. For example, a count of 5 becomes 4 for a
                // delete op and 6 otherwise.
                if (it !is CommentBo) {
                    return@collectLatest
                }
                val data = dataAdapter.dataList
                    .firstOrNull { dto ->
                        dto.id == it.topicId
                    }
                if (data != null) {
                    // The count follows the new or deleted comment locally, without refetching the
                    // topic.
                    data.commentCount += if (it.isDeleteOp) -1 else 1
                    topicComment.value = data
                }
            }
        }
    }

    fun registerLikeObserver(adapter: DataAdapter<DiscussionBo>) {
        viewModelScope.launch {
            topicState.collectLatest {
                if (it == null) {
                    return@collectLatest
                }

                val data = adapter.dataList
                    .firstOrNull { dto ->
                        dto.id == it.id
                    }
                if (data != null) {
                    // Praise state and count are copied from the emitted topic onto the matching
                    // row, which is then posted through topicLike for a redraw.
                    data.praiseState = it.praiseState
                    data.praiseCount = it.praiseCount
                    topicLike.value = data
                }
            }
        }
    }

    fun requestLike(data: DiscussionBo) {
        viewModelScope.launch {
            // Delegates to the inherited requestStaticLike inside viewModelScope, so the call is
            // cancelled with the ViewModel.
            requestStaticLike(data, 0)
        }
    }
}
