/*
 * Gson model classes for a chat reply decoded from JSON. The top-level response holds a list of
 * choices and a token usage record, whose nested detail objects split prompt and completion counts
 * further.
 */
package com.zallenex.android.ai.api.resposne

import com.google.gson.annotations.SerializedName
import com.zallenex.android.ai.api.model.ChatMessage

data class ChatResponse(
    var id: String? = null,
    @SerializedName("object")
    var chatObject: String? = null,
    var model: String? = null,
    var choices: List<Choices>? = null,
    var usage: Usage? = null
) {
    /**
     * One candidate reply, with a complete message, an incremental delta, or both.
     */
    data class Choices(
        var index: Int = 0,
        var message: ChatMessage? = null,
        var delta: ChatMessage? = null,
        @SerializedName("finish_reason")
        var finishReason: String? = null
    )
    /**
     * Token counts for the request; totalTokens is read as given, not computed here.
     */
    data class Usage(
        @SerializedName("completion_tokens")
        var completionTokens: Long = 0L,
        @SerializedName("prompt_tokens")
        var promptTokens: Long = 0L,
        @SerializedName("total_tokens")
        var totalTokens: Long = 0L,
        @SerializedName("prompt_tokens_details")
        var promptTokensDetails: PromptTokensDetails? = null,
        @SerializedName("completion_tokens_details")
        var completionTokensDetails: CompletionTokensDetails? = null
    )

    /**
     * Cached tokens are nested under prompt usage details.
     */
    data class PromptTokensDetails(@SerializedName("cached_tokens") var cachedTokens: Long = 0L)

    data class CompletionTokensDetails(
        @SerializedName("reasoning_tokens")
        var reasoningTokens: Long = 0L
    )
}
