/*
 * Names by id the single comment to delete, as a request body.
 */
package com.zallenex.android.discussion.api.request

import com.zallenex.android.common.network.body.RequestBody

data class DeleteCommentRequestBody (
    var id: String? = null      // 被删除的评论id
) : RequestBody
