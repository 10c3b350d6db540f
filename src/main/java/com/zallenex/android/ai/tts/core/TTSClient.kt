/*
 * Defines the lifecycle of a text-to-speech client: init with a context and config, connect, start
 * a session, send text or events, finish the session, disconnect, and deliver results to a
 * registered callback.
 */
package com.zallenex.android.ai.tts.core

import android.content.Context
import com.zallenex.android.ai.tts.TTSCallback
import com.zallenex.android.ai.tts.TTSConfig

interface TTSClient {

    fun init(context: Context, config: TTSConfig)

    fun connect()

    fun startSession()

    fun sendEvent(event: Int, isSessionId: Boolean = true)

    /**
     * 发送文本(UTF-8String)
     * @param text 要发送的文本字符串
     * @return true 发送成功；false 发送失败（内部已处理错误回调）。
     */
    fun sendText(text: String): Boolean

    fun finishSession()

    fun disconnect()

    fun setCallback(callback: TTSCallback)

}
