/*
 * Replies within a topic, with rootId naming the comment answered and rootUserId its author.
 */
package com.zallenex.android.discussion.api.request

import com.zallenex.android.common.network.body.RequestBody

data class ReplyRequestBody (
    var topicId: String? = null,    // 话题ID
    var content: String? = null,    // 评论内容
    var rootId: String? = null,     // 回复ID
    var rootUserId: String? = null  // 回复了谁
) : RequestBody
