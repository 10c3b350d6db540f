/*
 * Implements the TTS client over an OkHttp WebSocket whose listener callbacks drive a handshake.
 * init builds the HTTP client and a session id. connect opens the socket with auth headers. onOpen
 * sends a start-connection frame, parsed event 50 marks the connection and starts the session, and
 * event 150 marks the session started, after which sendText is accepted. Three flags track socket,
 * protocol connection and session, and onFailure, onClosed and doDisconnect reset all of them.
 * Event 152 ends the session and tears the socket down through disconnect.
 */
package com.zallenex.android.ai.tts.core

import android.content.Context
import com.zallenex.android.ai.tts.TTSCallback
import com.zallenex.android.ai.tts.TTSConfig
import com.zallenex.android.ai.tts.utils.TTSProtocolHelper
import com.zallenex.android.ai.tts.utils.TTSProtocolParser
import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.ulog.ULog
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class TTSClientImpl : WebSocketListener(), TTSClient {
    private var mContext: Context? = null

    /**
     * Null until init; while null, connect reports failure -1 and sendText refuses.
     */
    private var mConfig: TTSConfig?= null

    /**
     * Built in init with read and write timeouts in seconds from the config; while null, connect
     * leaves webSocket null.
     */
    private var okHttpClient: OkHttpClient? = null

    private var webSocket: WebSocket? = null

    /**
     * 32 hex characters: a 36-character UUID minus its 4 dashes. Sent as the connect id header and
     * passed with session frames.
     */
    private var sessionId: String? = null

    // 协议状态管理
    @Volatile
    private var isSessionStarted = false

    /**
     * True only after event 50; cleared by event 52, failure, close or doDisconnect.
     */
    private var isConnected = false

    /**
     * True from onOpen until failure, close or doDisconnect; gates onMessage and the 350 and 352
     * events.
     */
    private var isWebsocketConnect = false

    private var mCallback: TTSCallback? = null

    override fun init(
        context: Context,
        config: TTSConfig
    ) {
        mContext = context
        mConfig = config

        // Regenerated on each init, so a re-init uses a fresh id.
        sessionId = UUID.randomUUID().toString().replace("-", "")

        okHttpClient = OkHttpClient.Builder()
            .readTimeout(config.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
            .build()
    }

    override fun connect() {
        val cfg = mConfig
        if (cfg == null){
            mCallback?.onConnectionFailed(-1, "TTSClient未初始化，请先调用init方法")
            return
        }
        val request = Request.Builder()
            .url(ApiBaseUrl.toServerUrl(cfg.url.replaceFirst("ws", "http")))
            .header("X-Api-App-Key", cfg.appId)
            .header("X-Api-Access-Key", cfg.token)
            .header("X-Api-Resource-Id", cfg.resourceId)
            .header("X-Api-Connect-Id", getSessionId())
            .build()

        // Returns at once; the outcome arrives later through onOpen or onFailure on this listener.
        webSocket = okHttpClient?.newWebSocket(request, this)

    }

    override fun startSession() {
        ULog.d(TAG, "startSession=$isSessionStarted")
        // The flag is set only on event 150, so a call made before that reply sends another start
        // frame.
        if (!isSessionStarted) {
            TTSProtocolHelper.startTTSSession(webSocket, sessionId, mConfig)
        }
    }

    override fun sendEvent(event: Int, isSessionId: Boolean){
        // With isSessionId false, null is passed instead of the session id.
        TTSProtocolHelper.sendEvent(webSocket, event, if (isSessionId) sessionId else null)
    }


    /**
     * 发送TTS文本
     * @param text 要发送的文本字符串
     * @return true 发送成功；false 发送失败（内部已处理错误回调）。
     */
    override fun sendText(text: String): Boolean {
        ULog.d(TAG, "sendText text=$text")
        val ws = webSocket
        val cfg = mConfig
        // All four must hold (socket, event 50 seen, event 150 seen, config present); otherwise
        // onError -1 and false.
        if (ws == null || !isConnected || !isSessionStarted || cfg == null) {
            ULog.e(TAG, "TTS服务未连接或会话未开始")
            mCallback?.onError(-1, "TTS服务未连接或会话断开")
            return false
        }
        ULog.d(TAG, "sendText sending")
        return TTSProtocolHelper.sendMessage(ws, sessionId, cfg, text)
    }



    override fun finishSession() {
        ULog.d(TAG, "finishSession=$isSessionStarted")
        if (isSessionStarted) {
            // 发送FinishSession请求
            TTSProtocolHelper.finishSession(webSocket, sessionId)
        }
    }

    override fun disconnect() {
        // isClose false, so finish frames go out only for states the flags show as active.
        doDisconnect(webSocket, false)
        webSocket = null
    }

    /**
     * isClose true forces both finish frames whatever the flags say; onMessage uses it for frames
     * that arrive after the socket was marked down.
     */
    private fun doDisconnect(webSocket: WebSocket?, isClose: Boolean) {
        ULog.d(TAG, "isSessionStarted=$isSessionStarted isConnected=$isConnected webSocket is null=${webSocket == null}")
        if (webSocket != null) {
            if (isSessionStarted || isClose) {
                // 发送FinishSession请求
                TTSProtocolHelper.finishSession(webSocket, sessionId)
            }
            if (isConnected || isClose) {
                // 发送FinishConnection请求
                TTSProtocolHelper.finishConnection(webSocket)
            }

            // 关闭WebSocket连接
            webSocket.close(1000, "用户主动断开连接")
        }
        // Flags are cleared even when the socket is null.
        isSessionStarted = false
        isConnected = false
        isWebsocketConnect = false
    }

    override fun setCallback(callback: TTSCallback) {
        this.mCallback = callback
    }


    /**
     * Returns the existing id, or creates and stores one only if none exists.
     */
    private fun getSessionId(): String {
        var id = sessionId
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "")
        }
        if (sessionId == null) {
            sessionId = id
        }
        return id
    }



    private fun messageHandle(bytes: ByteString) {
        // Frames that fail to parse come back null and are dropped.
        val response = TTSProtocolParser.parseResponse(bytes.toByteArray()) ?: return

        when (response.optional.event) {
            // 连接事件
            50 -> {
                ULog.d(TAG, "连接已建立")
                isConnected = true
                this.mCallback?.onConnectionStarted()

                // The session starts as soon as the connection is acknowledged, so callers need
                // not call startSession.
                startSession()

            }
            // 连接失败(51) / 会话失败(153)
            51, 153 -> {
                ULog.e(TAG, "连接或会话失败: ${response.optional.event}")
                val json = response.optional.response_meta_json
                // 51 and 153 share logging but report through different callbacks.
                if (response.optional.event == 51) {
                    this.mCallback?.onConnectionFailed(response.optional.errorCode, json)
                } else {
                    this.mCallback?.onSessionFailed(response.optional.errorCode, json)
                }
            }
            52 -> {
                ULog.d(TAG, "连接已结束")
                isConnected = false
                this.mCallback?.onConnectionFinished()
            }

            // 会话事件
            150 -> {
                ULog.d(TAG, "会话已开始")
                isSessionStarted = true
                this.mCallback?.onSessionStarted()
            }
            152 -> {
                ULog.d(TAG, "会话已结束")
                isSessionStarted = false
                this.mCallback?.onSessionFinished()

                // isSessionStarted is already false here, so only FinishConnection is sent (if
                // connected), then a close with 1000 and webSocket is nulled.
                disconnect()
            }

            // TTS音频事件
            350 -> {// 句子开始, 需要校验是否已连接
                // Sentence starts are dropped once the socket is marked down; event 351 below has
                // no such check.
                if (isWebsocketConnect){
                    ULog.d(TAG, "句子开始")
                    mCallback?.onSentenceStart()
                }
            }
            351 -> {
                    ULog.d(TAG, "句子结束")
                    mCallback?.onSentenceEnd()
            }

            352 -> {// 收到TTS响应, 需要校验是否已连接
                if (isWebsocketConnect){
                    ULog.d(TAG, "收到TTS响应")
                    // A null payload returns from the whole handler.
                    val audioData = response.payload ?: return
                    // MESSAGE_TYPE_AUDIO_ONLY_RESPONSE
                    if (response.header.message_type == 11) {
                        mCallback?.onAudioData(audioData)
                    }
                }
            }
            else -> {
                ULog.d(TAG, "收到其他事件: ${response.optional.event}")
            }
        }
    }


    override fun onOpen(webSocket: WebSocket, response: Response) {
        isWebsocketConnect = true
        ULog.d(TAG, "WebSocket连接已打开 logId=${response.header("X-Tt-Logid")}")
        // The server's event 50 reply continues the handshake in messageHandle.
        TTSProtocolHelper.startConnection(webSocket)
    }

    override fun onMessage(
        webSocket: WebSocket,
        bytes: ByteString
    ) {
        // A frame arriving after the flag was cleared triggers a forced teardown of that socket.
        if (!isWebsocketConnect){
            ULog.d(TAG,"onMessage disconnected")
            doDisconnect(webSocket,true)
            return
        }

        // Exceptions from parsing or callbacks are logged and not passed back to OkHttp.
        try {
            messageHandle(bytes)
        } catch (e: Exception) {
            ULog.e(TAG,"onMessage error: ${e.stackTraceToString()}")
        }
    }

    override fun onFailure(
        webSocket: WebSocket,
        t: Throwable,
        response: Response?
    ) {
        val errorMsg = "WebSocket 发生异常: ${t.stackTraceToString()}"

        ULog.e(TAG, errorMsg)
        // Flags are reset, but the webSocket field keeps its reference.
        isConnected = false
        isSessionStarted = false
        isWebsocketConnect = false
        this.mCallback?.onError( -1, errorMsg)
    }



    override fun onClosed(
        webSocket: WebSocket,
        code: Int,
        reason: String
    ) {
        ULog.e(TAG,"onClosed code=$code reason=$reason")
        isConnected = false
        isSessionStarted = false
        isWebsocketConnect = false
        // Passes the server's close code and reason through unchanged.
        this.mCallback?.disconnected(code, reason)
    }

    companion object{
        private const val TAG = "TTSClient"
    }

}
