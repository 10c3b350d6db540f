/*
 * Carries a comment's content and the topic it belongs to as a request body.
 */
package com.zallenex.android.discussion.api.request

import com.zallenex.android.common.network.body.RequestBody

data class CommentRequestBody(
    var topicId: String? = null,    // 话题ID
    var content: String? = null,    // 评论内容
    ) : RequestBody
