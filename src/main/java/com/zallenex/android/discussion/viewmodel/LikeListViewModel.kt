/*
 * Loads the paged list of CommentBo likes for one content id and type. createRequest posts page,
 * contentId and type as a multipart body. onResponseHandle extracts the page's items and, when the
 * response is unsuccessful, emits the current time on deleteTopicsState.
 */
package com.zallenex.android.discussion.viewmodel

import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.discussion.api.ApiService
import com.zallenex.android.discussion.api.request.TopicRequestBody
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LikeListViewModel : AbstractListViewModel<CommentBo>() {

    /**
     * contentId and type are read each time createRequest runs, so set them before a page is
     * loaded.
     */
    var contentId = 0
    var type = 0

    override fun onResponseHandle(response: Response<PageListBody<CommentBo>>): List<CommentBo>? {
        if (!response.success) {
            // 更新点赞
            viewModelScope.launch {
                val time = System.currentTimeMillis()
                ULog.d("====deleteTopic====", "like update time=$time")
                deleteTopicsState.emit(time)
            }
        }
        // Yields null when data or its inner list is missing, or when the list is not a
        // MutableList; a failed response still returns any items it carries.
        return response.data?.data as? MutableList<CommentBo>
    }

    override fun createRequest(
        page: Int,
        pageSize: Int
    ): Flow<Response<PageListBody<CommentBo>>> {
        val body =
            TopicRequestBody(page = page, id = contentId, type = type).toMultipartBody()
        return ApiServiceManager.getApiService(ApiService::class.java)
            .requestLikeList(body)
    }

    companion object {
        private const val TAG = "LikeListViewModel"
    }
}
