/*
 * Holds one shared TTS client. init builds it with app credentials and a user id and sets the
 * callback, and later calls pass connect, sessions, events and text on to it. Before init or after
 * release every call does nothing, and sendText returns false.
 */
package com.zallenex.android.ai.tts

import android.content.Context

import com.lorlenia.cossercet.AppSecret
import com.zallenex.android.ai.tts.core.TTSClient
import com.zallenex.android.ai.tts.core.TTSClientImpl
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.ulog.ULog

import java.util.UUID

object TTSManager {

    private const val TAG = "TTSManager"
    private var ttsClient:TTSClient ? = null

    fun connect() {
        try {
            // Exceptions from connect are logged, not thrown; disconnect has no such guard.
            ttsClient?.connect()
        } catch (e: Exception) {
            ULog.e(TAG, e.stackTraceToString())
        }
    }

    @Synchronized
    fun init(context: Context, callback: TTSCallback) {
        // Each call builds a new client in place of the current one.
        ttsClient = TTSClientImpl()
        val ttsConfig = TTSConfig.Builder()
            .setAppId(AppSecret.getAudioAppId())
            .setToken(AppSecret.getAudioToken())
            .setUid(getUserId())
            .build()
        ttsClient?.init(context, ttsConfig)
        ttsClient?.setCallback(callback)
    }

    fun sendText(text: String): Boolean {
        // Strips all newlines and spaces, so "Hi there\n" is sent as "Hithere".
        val content = text.replace("\n", "").replace(" ", "")
        return ttsClient?.sendText(content) ?: false
    }

    private fun getUserId(): String {
        val userService = ServiceManager.userService
        // Without a user service or user id, a random UUID is used, new on every init.
        return userService?.userId?.toString() ?: UUID.randomUUID().toString()
    }

    fun disconnect() {
        ttsClient?.disconnect()
    }

    fun release() {
        disconnect()
        ttsClient = null
    }

    fun startSession() {
        ttsClient?.startSession()
    }

    fun finishSession() {
        ttsClient?.finishSession()
    }

    fun sendEvent(eventId: Int, isSessionId: Boolean = true) {
        ttsClient?.sendEvent(eventId, isSessionId)
    }
}
