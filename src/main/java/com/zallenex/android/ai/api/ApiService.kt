/*
 * Declares a Retrofit interface in which every call takes a full URL through @Url, not a path
 * relative to a base URL, and returns a Flow. Chat completions are POSTed with a prebuilt JSON
 * body and an Authorization header. One variant yields a parsed ChatResponse, and the streaming
 * one yields the raw ResponseBody. Two GET calls fetch the model config list and the frequency
 * settings.
 */
package com.zallenex.android.ai.api

import com.lorlenia.cossercet.AppSecret
import com.zallenex.android.ai.api.resposne.ChatResponse
import com.zallenex.android.ai.model.AiConfigModel
import com.zallenex.android.ai.model.AiFrequencyConfigModel
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService {
    companion object {
        private const val URL_FREQUENCY_CONFIG = "https://ai-config.example/AI_Config/ai_frequency_config.json"

        /**
         * Computed on each access: the root already ends in a slash, and
         * AppSecret.getModelConfigUrl() is appended to it as is.
         */
        val configUrl: String get() {
            val ROOT_URL = "https://ai-config.example/"
            return ROOT_URL+AppSecret.getModelConfigUrl()
        }


        private const val HEADER_AUTHORIZATION = "Authorization"
    }

    @Headers("Content-Type:application/json","isInterceptBaseUrl:false")
    @POST
    fun chatCompletions(
        @Url url:String,
        @Body  chatRequest: RequestBody,
        @Header(HEADER_AUTHORIZATION) auth : String
    ):Flow<ChatResponse>

    @Streaming
    @Headers("isInterceptBaseUrl:false")
    @POST
    fun streamChatCompletion(
        @Url url:String,
        @Body  chatRequest: RequestBody,
        @Header(HEADER_AUTHORIZATION) auth : String
    ): Flow<ResponseBody>


    /**
     * 请求线上配置链接接口
     */
    @GET
    @Headers("Content-Type:application/json","isInterceptBaseUrl:false")
    fun requestChatConfig(
        @Url url:String,
    ):Flow<List<AiConfigModel>>

    /**
     * The URL defaults to the fixed frequency-config address, so callers can invoke this with no
     * argument.
     */
    @GET
    @Headers("isInterceptBaseUrl:false")
    fun requestFrequencyConfig(
        @Url url:String = URL_FREQUENCY_CONFIG,
    ):Flow<AiFrequencyConfigModel>
}
