/*
 * Role, content and reasoning fields, implemented by both ChatMessage and HistoryMessage.
 */
package com.zallenex.android.ai.api.model

interface IMessage {
    var role: String?
    var content: String?
    var reasoningContent: String?
}
