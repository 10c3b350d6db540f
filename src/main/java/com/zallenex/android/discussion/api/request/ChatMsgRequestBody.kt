/*
 * Paging for chat messages with one friend, defaulting to page 1, size 20.
 */
package com.zallenex.android.discussion.api.request

data class ChatMsgRequestBody(
    var friendId: Int = 0,
    var page: Int = 1,
    var size: Int = 20,
)
