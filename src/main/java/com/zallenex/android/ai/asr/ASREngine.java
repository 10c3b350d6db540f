/*
 * Streams audio to a speech recognition service over an OkHttp WebSocket and passes decoded
 * results to an ASRListener on the Android main thread. start() opens the socket with credential
 * headers from ASRConfig. When the socket opens, the inner listener sends one gzip-compressed JSON
 * setup request that describes the audio and model, then marks the engine connected. Callers then
 * push audio chunks through sendAudio(); each chunk is framed as header, sequence, compressed size
 * and gzip data, and the final chunk carries a negated sequence. Incoming binary frames are sorted
 * into results, acknowledgements or errors, all state changes go through one shared ASRState, and
 * stop() or release() close the socket and post onFinish.
 */
package com.zallenex.android.ai.asr;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zallenex.android.ai.asr.model.RecognizeResult;
import com.zallenex.android.ai.asr.protocol.ASRProtocol;
import com.zallenex.android.ai.asr.protocol.ASRProtocolUtil;
import com.zallenex.android.common.network.annotation.ApiBaseUrl;
import com.zallenex.android.ulog.ULog;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * ASR (Automatic Speech Recognition) 引擎类，用于处理基于 WebSocket 的语音识别。
 * 支持音频数据的流式传输、识别结果的回调处理以及生命周期管理。
 * 
 * <p>该类封装了语音识别的核心逻辑，包括 WebSocket 连接建立、音频数据发送、
 * 响应解析以及状态管理。通过监听机制，可向外部传递识别出的文本、错误信息
 * 和连接状态变化。
 * 
 */
public class ASREngine {
    
    private static final String TAG = "ASREngine";
    private WebSocket webSocket;
    private OkHttpClient okHttpClient;
    /**
     * Shared between caller threads and OkHttp's callback thread; every change passes the ASRState
     * lock and transition check, so a rejected setState leaves the state unchanged.
     */
    private final ASRState asrState = new ASRState();
    private ASRConfig config;
    /**
     * Frame counter: start() sets 0, the setup request sets 1, and each audio frame
     * pre-increments, so audio frames carry 2, 3, 4 and so on.
     */
    private int sequence = 0;
    private ASRListener listener;
    /**
     * Every listener callback is posted here so it runs on the main looper, not on OkHttp's
     * WebSocket thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String sessionId;
    private AudioConfig audioConfig;
 
    /**
     * 构造函数
     * @param config ASR配置
     * @param audioConfig 音频配置
     */
    public ASREngine(ASRConfig config, AudioConfig audioConfig) {
        this.config = config;
        this.audioConfig = audioConfig;
        // The client is built at construction; start() builds it again if release() has cleared
        // it.
        initOkHttpClient();
    }
    
    /**
     * 初始化OkHttpClient
     */
    private void initOkHttpClient() {
        // Connect and read timeouts both use the configured number of seconds, 100 by default.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(config.getTimeoutSeconds(), TimeUnit.SECONDS)
                .readTimeout(config.getTimeoutSeconds(), TimeUnit.SECONDS)
                .build();
    }
    
     
    /**
     * 发送音频数据（纯音频请求）
     * @param audioData 音频数据
     * @param length 数据长度
     * @param isLastFrame 是否为最后一帧
     * @return 是否成功发送
     */
    private boolean sendAudioOnlyRequest(byte[] audioData, int length, boolean isLastFrame) {
        ULog.d(TAG,"sendAudioOnlyRequest isLast" + isLastFrame + " audioData size=" + audioData.length + " length=" + length);
        // No socket exists before start(), so nothing is sent and the method returns false.
        if (webSocket == null) {
            return false;
        }
        
        try {
            int currentSequence;
            synchronized (this) {
                // Incremented under the engine lock, the same lock that start() and the setup
                // request use when they reset the counter.
                currentSequence = ++sequence;
            }
            if(isLastFrame){
                // Worked example: after setup (1) and three earlier frames (2, 3, 4), the last
                // frame takes 5 and stores and sends -5.
                sequence = -currentSequence; // 最后一帧的序列号为负数
            }
            ULog.d(TAG, "sequence=" + sequence);
            
            // 构建请求头，最后一帧使用标志 3
            byte[] protocolHeader = ASRProtocolUtil.createHeader(
                (byte) 2,
                isLastFrame ? (byte) 3 : (byte) 1,
                (byte) 1,
                (byte) 1,
                (byte) 0);
            
            // 生成序列号字节
            byte[] sequenceBytes = ASRProtocolUtil.generateSequenceBytes(sequence);
            
            // 压缩音频数据
            byte[] compressedData = ASRProtocolUtil.gzipCompress(audioData, length);
            // The size field counts the compressed bytes, not the raw length passed in.
            byte[] compressedSize = ASRProtocolUtil.intToBytes(compressedData.length);
            
            // 组装完整请求
            byte[] request = new byte[protocolHeader.length + sequenceBytes.length + compressedSize.length + compressedData.length];
            int offset = 0;
            System.arraycopy(protocolHeader, 0, request, offset, protocolHeader.length);
            offset += protocolHeader.length;
            System.arraycopy(sequenceBytes, 0, request, offset, sequenceBytes.length);
            offset += sequenceBytes.length;
            System.arraycopy(compressedSize, 0, request, offset, compressedSize.length);
            offset += compressedSize.length;
            System.arraycopy(compressedData, 0, request, offset, compressedData.length);
            
            // OkHttp's send() only queues the frame; true means it was queued, not that the server
            // received it.
            return webSocket.send(ByteString.of(request));
        } catch (Exception e) {
            Log.e(TAG, "Error sending audio data", e);
            return false;
        }
    }
    
    /**
     * 发送完整客户端请求
     * @return 是否成功发送
     */
    private boolean sendFullClientRequest() {
        if (webSocket == null) {
            return false;
        }
        
        try {
            // 构建请求参数
            JsonObject user = new JsonObject();
            // The user id is a fixed string and does not come from the config.
            user.addProperty("uid", "android_user");
            
            JsonObject audio = new JsonObject();
            // Audio fields come from AudioConfig; with the defaults they are pcm, 16000 Hz, 16
            // bits, 1 channel and raw codec.
            audio.addProperty("format", audioConfig.getFormat());
            audio.addProperty("sample_rate", audioConfig.getSampleRate());
            audio.addProperty("bits", audioConfig.getBits());
            audio.addProperty("channel", audioConfig.getChannel());
            audio.addProperty("codec", audioConfig.getCodec());
            
            JsonObject request = new JsonObject();
            request.addProperty("model_name", config.getModelName());
            request.addProperty("enable_punc", config.isEnablePunc());
            
            JsonObject fullRequest = new JsonObject();
            fullRequest.add("user", user);
            fullRequest.add("audio", audio);
            fullRequest.add("request", request);
            
            String payload = fullRequest.toString();
            ULog.d(TAG,"Full client request payload: " + payload);
            
            // 压缩请求参数
            byte[] compressedPayload = ASRProtocolUtil.gzipCompress(payload.getBytes());

            byte[] header = ASRProtocolUtil.createHeader(
                (byte) 1,
                (byte) 1,
                (byte) 1,
                (byte) 1,
                (byte) 0);

            // Resetting to 1 here makes the first audio frame after setup take 2.
            synchronized (this) {
                sequence = 1; // 完整客户端请求的序列号从1开始
            }
            // The setup frame always carries sequence 1.
            byte[] sequenceBytes = ASRProtocolUtil.generateSequenceBytes(1);

            byte[] payloadSize = ASRProtocolUtil.intToBytes(compressedPayload.length);

            byte[] request_data = new byte[header.length + sequenceBytes.length + payloadSize.length + compressedPayload.length];
            int offset = 0;
            System.arraycopy(header, 0, request_data, offset, header.length);
            offset += header.length;
            System.arraycopy(sequenceBytes, 0, request_data, offset, sequenceBytes.length);
            offset += sequenceBytes.length;
            System.arraycopy(payloadSize, 0, request_data, offset, payloadSize.length);
            offset += payloadSize.length;
            System.arraycopy(compressedPayload, 0, request_data, offset, compressedPayload.length);
            
            return webSocket.send(ByteString.of(request_data));
        } catch (Exception e) {
            ULog.e(TAG,"Error sending full client request:" + e.getMessage());
            return false;
        }
    }
    
    /**
     * WebSocket监听器
     */
    private class ASRWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(@NonNull WebSocket webSocket, Response response) {
            // The callback first posts onConnected, then sends the setup request, then moves
            // CONNECTING to CONNECTED, so sendAudio() rejects audio until setup has been sent.
            ULog.d(TAG, "WebSocket connected:"+ response.header("X-Tt-Logid"));
            
            // 通知监听器
            final String currentSessionId = sessionId;
            // sessionId was copied into a local first, so the callback reports this connection's
            // id even if start() replaces the field before the post runs.
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onConnected(currentSessionId);
                }
            });
            
            // 发送完整客户端请求
            sendFullClientRequest();
            
            // 更新状态
            asrState.setState(ASRState.STATE_CONNECTED);
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            // Text frames are only logged; results arrive as binary frames.
            ULog.d(TAG, "Received text message: " + text);
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, ByteString bytes) {
            // 解析服务器响应
            ASRProtocolUtil.ResponseInfo responseInfo = ASRProtocolUtil.parseResponse(bytes.toByteArray());
            
            // 检查是否为最后一个包
            boolean isLastPackage = responseInfo.sequence < 0;
            
            ULog.d(TAG,"isLastPackage="+isLastPackage  + " sequence=" + responseInfo.sequence+ "messageType="+ responseInfo.messageType);
            
            // A negative sequence marks the server's last packet; such a packet is handled only
            // when it is a full response, and any other final packet is dropped.
            if(isLastPackage && responseInfo.messageType != ASRProtocol.FULL_SERVER_RESPONSE){
                return;
            }
            // 处理不同类型的响应：9 完整响应，11 确认，15 错误
            if (responseInfo.messageType == ASRProtocol.FULL_SERVER_RESPONSE) {
                handleFullServerResponse(responseInfo);
            } else if (responseInfo.messageType == ASRProtocol.SERVER_ACK) {
                handleServerAck(responseInfo);
            } else if (responseInfo.messageType == ASRProtocol.SERVER_ERROR_RESPONSE) {
                handleServerError(responseInfo);
            }
        }
        
        /**
         * Gson decodes the payload into RecognizeResult. If the payload is null or no listener is
         * set, nothing is parsed; a parse error is logged and no callback is made.
         */
        private void handleFullServerResponse(ASRProtocolUtil.ResponseInfo responseInfo) {
            
            ULog.d(TAG,"Full server response: " + responseInfo.payload);
            if (listener != null && responseInfo.payload != null) {
                try {
                    // 解析识别结果
                    final RecognizeResult result = new Gson().fromJson(responseInfo.payload, RecognizeResult.class);
                    // 在主线程回调
                    mainHandler.post(() -> {
                        // The listener is checked again inside the post because release() may
                        // clear it before the main thread runs this.
                        if (listener != null) {
                            listener.onRecognized(result);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "Error parsing response", e);
                }
            }
            
        }
        
        /**
         * Acknowledgements are only logged and do not change state.
         */
        private void handleServerAck(ASRProtocolUtil.ResponseInfo responseInfo) {
            ULog.d(TAG,"Server ACK: " + responseInfo.payload);
        }
        
        private void handleServerError(ASRProtocolUtil.ResponseInfo responseInfo) {
            // The sequence field of an error frame is read as the error code and passed to onError
            // together with the payload text.
            ULog.e(TAG,"Server error: code=" + responseInfo.sequence + ", message=" + responseInfo.payload);
            
            // 更新状态
            asrState.setState(ASRState.STATE_ERROR);
            
            // 通知监听器
            final int errorCode = responseInfo.sequence;
            final String errorMessage = responseInfo.payload;
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            });
        }

        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            // Only logged; the state changes in onClosed.
            ULog.d(TAG, "WebSocket closing: " + code + " " + reason);
        }

        @Override
        public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            // Moves the state to IDLE, which ASRState accepts from every state except IDLE itself,
            // where the state simply stays IDLE.
            ULog.d(TAG,"WebSocket closed: " + code + " " + reason);
            
            // 更新状态
            asrState.setState(ASRState.STATE_IDLE);
            
            // 通知监听器
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onClosed(code, reason);
                }
            });
        }

        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
            // Transport failures report -1 as the code, and the message may be null; the state
            // goes to ERROR and then back to IDLE so start() can be called again.
            Log.e(TAG, "WebSocket failure", t);
            
            // 更新状态
            asrState.setState(ASRState.STATE_ERROR);
            
            // 通知监听器
            final String errorMessage = t.getMessage();
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onError(-1, errorMessage);
                }
            });
            asrState.setState(ASRState.STATE_IDLE);
        }
    }
     
    
    /**
     * 释放资源
     */
    public void release() {
        // Closes the socket through stop(), shuts down the client's dispatcher threads and drops
        // the client; a later start() rebuilds it through initOkHttpClient().
        stop();
        if (okHttpClient != null) {
            okHttpClient.dispatcher().executorService().shutdown();
            okHttpClient = null;
        }
        // With the listener cleared, callbacks still queued on mainHandler do nothing.
        listener = null;
    }

    public boolean sendAudio(byte[] audioData, int length, boolean isLastFrame) {
        // Audio is accepted only after onOpen has set CONNECTED; the first frame moves CONNECTED
        // to RECOGNIZING, and later frames keep that state.
        if (!asrState.isState(ASRState.STATE_CONNECTED) &&
                !asrState.isState(ASRState.STATE_RECOGNIZING)) {
            ULog.e(TAG, "Cannot send audio in current state: " + getStateDescription());
            return false;
        }
        if(asrState.isState(ASRState.STATE_CONNECTED)) {
            asrState.setState(ASRState.STATE_RECOGNIZING);
        }
        return sendAudioOnlyRequest(audioData, length, isLastFrame);
    }


    public boolean start() {
        // With no socket yet, this tries to force IDLE. From IDLE the transition is rejected but
        // the state is already IDLE; from ERROR, CONNECTING or STOPPED it succeeds.
        if(webSocket==null){
            asrState.setState(ASRState.STATE_IDLE);
        }
        // 检查当前状态
        if (!asrState.isState(ASRState.STATE_IDLE)) {
            ULog.e(TAG, "Cannot start in current state: " + getStateDescription());
            return false;
        }

        // 更新状态
        if (!asrState.setState(ASRState.STATE_CONNECTING)) {
            // Only IDLE may move to CONNECTING at this point, so a failure here means another
            // thread changed the state.
            ULog.e(TAG, "Failed to set state to CONNECTING");
            return false;
        }

        // 重置序列号并创建会话ID
        synchronized (this) {
            // Reset under the same lock that the frame counter uses.
            sequence = 0; // 重置序列号
        }
        sessionId = UUID.randomUUID().toString();

        // 创建请求
        Request request = new Request.Builder()
                .url(ApiBaseUrl.Companion.toServerUrl(config.getBaseUrl().replaceFirst("^ws", "http")))
                .addHeader("X-Api-App-Key", config.getAppId())
                .addHeader("X-Api-Access-Key", config.getToken())
                .addHeader("X-Api-Resource-Id", config.getResourceId())
                .addHeader("X-Api-Connect-Id", sessionId)
                .build();
        // 确保OkHttpClient已初始化
        if (okHttpClient == null) {
            // release() leaves the client null, so it is rebuilt here.
            initOkHttpClient();
        }
        // 创建WebSocket
        webSocket = okHttpClient.newWebSocket(request, new ASRWebSocketListener());
        return true;
    }

    public void stop() {
        // 关闭WebSocket
        if (webSocket != null) {
            // From RECOGNIZING the state passes through STOPPED to IDLE. Close code 1000 is the
            // normal WebSocket closure, and onFinish is posted without waiting for onClosed.
            ULog.d(TAG, "recognize finish");
            asrState.setState(ASRState.STATE_STOPPED);
            webSocket.close(1000, "finished");
            asrState.setState(ASRState.STATE_IDLE);
            // 通知监听器
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onFinish();
                }
            });
        }
    }

    /**
     * 获取当前状态
     * @return 状态值
     */
    public int getState() {
        return asrState.getCurrentState();
    }
    
    /**
     * 获取状态描述
     * @return 状态描述字符串
     */
    public String getStateDescription() {
        return ASRState.getStateDescription(asrState.getCurrentState());
    }
    
    /**
     * 设置监听器
     * @param listener ASR结果监听器
     */
    public void setListener(ASRListener listener) {
        // Callbacks read this field when they run on the main thread, so it can be set before or
        // after start().
        this.listener = listener;
    }
}
