/*
 * Chat message sent to and parsed from the chat API, with role, content and reasoning_content
 * keys. The companion factories fix the role and leave the reasoning empty.
 */
package com.zallenex.android.ai.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatMessage(
    @field:SerializedName(value = "role")
    override var role: String? = null,
    @field:SerializedName(value = "content")
    override var content: String? = null,
    @field:SerializedName(value = "reasoning_content")
    override var reasoningContent: String? = null
) : IMessage {

    companion object {
        const val ROLE_SYSTEM = "system"
        const val ROLE_USER = "user"
        const val ROLE_ASSISTANT = "assistant"

        /**
         * The content may be null. Only the role differs between the three builders.
         */
        fun buildUserMessage(content: String?): ChatMessage {
            return ChatMessage(ROLE_USER, content, null)
        }
        fun buildAssistantMessage(content: String?): ChatMessage {
            return ChatMessage(ROLE_ASSISTANT, content, null)
        }

        fun buildSystemMessage(content: String?): ChatMessage {
            return ChatMessage(ROLE_SYSTEM, content, null)
        }

    }
}
