/*
 * Gson-mapped chat-completion request. The companion serializes it into a JSON RequestBody for
 * ApiService.
 */
package com.zallenex.android.ai.api.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.zallenex.android.ai.api.model.ChatMessage
import com.zallenex.android.common.utils.toJson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

@Keep
data class ChatRequest(
    var model: String? = null,
    @SerializedName(value = "max_tokens")
    var maxTokens: Int = 500, // default 500
    var messages: MutableList<ChatMessage>? = null,
    var stream:Boolean = false,
    var stop: String? = ""
) {
    companion object {
        private const val MEDIA_TYPE_APPLICATION_JSON = "application/json"

        /**
         * The defaults here differ from the constructor's: maxTokens is 5000 instead of 500, and
         * stop is null instead of "". A request built through this helper with no arguments
         * therefore asks for 5000 tokens.
         */
        fun createChatRequestBody(
            messages: MutableList<ChatMessage>,
            model: String, maxTokens: Int = 5000,
            stream: Boolean = false,
            stop: String? = null
        ): RequestBody {
            // With no charset in the media type, OkHttp encodes the JSON string as UTF-8.
            return RequestBody.create(
                MEDIA_TYPE_APPLICATION_JSON.toMediaType(),
                ChatRequest(model, maxTokens, messages, stream, stop).toJson()
            )
        }
    }
}
