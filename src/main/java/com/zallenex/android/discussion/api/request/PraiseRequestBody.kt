/*
 * Likes one object by id; type is a string, "0" for a topic, "1" for a comment.
 */
package com.zallenex.android.discussion.api.request

import com.zallenex.android.common.network.body.RequestBody

data class PraiseRequestBody(
    var id: String,             // 被点赞的对象id
    var type: String = "0"      // 0 是话题点赞, 1 是评论点赞
) : RequestBody
