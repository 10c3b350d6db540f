/*
 * Mutable chat message payload in which every field defaults to an empty string or zero.
 */
package com.zallenex.android.discussion.api.request

data class SendChatRequestBody (
    var content: String = "",
    var fromId: Int = 0,
    var messageType: Int = 0,
    var toId: Int = 0,
)
