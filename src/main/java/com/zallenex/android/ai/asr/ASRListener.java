package com.zallenex.android.ai.asr;

import com.zallenex.android.ai.asr.model.RecognizeResult;

/**
 * Every callback is delivered on the main thread through the engine's handler.
 */
public interface ASRListener {
    /**
     * 识别结果回调
     * @param result 识别结果
     */
    void onRecognized(RecognizeResult result);
    
    /**
     * 连接建立回调
     * @param sessionId 会话ID
     */
    void onConnected(String sessionId);
    
    /**
     * 错误回调
     * @param code 错误码
     * @param message 错误信息
     */
    void onError(int code, String message);
    
    /**
     * 语音流数据交互完成
     */
    void onFinish();

    /**
     * WebSocket连接关闭回调
     * @param code 关闭码
     * @param reason 关闭原因
     */
    void onClosed(int code, String reason);
}
