package com.zallenex.android.ai.tts;

/**
 * TTS响应回调接口
 */
public interface TTSCallback {
    /**
     * 连接已断开
     */
    void disconnected(int code, String reason);
    
    /**
     * 音频数据回调
     */
    void onAudioData(byte[] audioData);
    
    /**
     * 连接失败
     */
    void onConnectionFailed(int errorCode, String errorMessage);
    
    /**
     * 连接阶段完成
     */
    void onConnectionFinished();
    
    /**
     * 连接阶段开始
     */
    void onConnectionStarted();
    
    /**
     * 发生错误
     */
    void onError(int errorCode, String errorMessage);
    
    /**
     * 句子合成结束
     */
    void onSentenceEnd();
    
    /**
     * 句子合成开始
     */
    void onSentenceStart();
    
    /**
     * 会话失败
     */
    void onSessionFailed(int errorCode, String errorMessage);
    
    /**
     * 会话完成
     */
    void onSessionFinished();
    
    /**
     * 会话开始
     */
    void onSessionStarted();
}
