/*
 * Process-wide holder that keeps at most one ASREngine at a time. getInstance() creates the
 * singleton lazily with double-checked locking on a volatile field. The createEngine overloads
 * fill in default configs and lead into the three-argument form, which releases any existing
 * engine before it builds the new one. ASRListenerAdapter gives empty callbacks so callers can
 * override only the ones they need.
 */
package com.zallenex.android.ai.asr;

import android.util.Log;

import com.zallenex.android.ai.asr.model.RecognizeResult;

/**
 * ASR管理器，统一管理ASR引擎
 */
public class ASRManager {
    private static final String TAG = "ASRManager";
    /**
     * volatile, so the unsynchronized first read in getInstance() sees a fully built object.
     */
    private static volatile ASRManager instance;
    
    /**
     * Replaced by each createEngine call; null before the first call and after releaseEngine().
     */
    private ASREngine currentEngine;
    
    private ASRManager() {
        // 私有构造函数
    }
    
    public static ASRManager getInstance() {
        if (instance == null) {
            synchronized (ASRManager.class) {
                if (instance == null) {
                    instance = new ASRManager();
                }
            }
        }
        return instance;
    }
     
    /**
     * 创建音频配置
     * @param sampleRate 采样率
     * @param bits 位深度
     * @param channel 通道数
     * @return 音频配置
     */
    public AudioConfig createAudioConfig(int sampleRate, int bits, int channel) {
        // Sets only rate, bits and channel; format and codec keep the Builder defaults pcm and
        // raw.
        return new AudioConfig.Builder()
                .sampleRate(sampleRate)
                .bits(bits)
                .channel(channel)
                .build();
    }


    
    /**
     * 创建ASR引擎
     * @param appId 应用ID
     * @param token 访问令牌
     * @return ASR引擎实例
     */
    public ASREngine createEngine(String appId, String token) {
        // Uses the ASRConfig defaults for endpoint, resource, model, punctuation and timeout, then
        // the default audio config.
        ASRConfig config = new ASRConfig.Builder(appId, token).build();
        return createEngine(config);
    }
    
    /**
     * 释放当前引擎
     */
    public void releaseEngine() {
        if (currentEngine != null) {
            currentEngine.release();
            currentEngine = null;
        }
    }
    
    /**
     * 创建ASR引擎
     * @param config ASR配置
     * @return ASR引擎实例
     */
    public ASREngine createEngine(ASRConfig config) {
        // 使用默认音频配置
        AudioConfig audioConfig = createDefaultAudioConfig();
        return createEngine(config, audioConfig);
    }
    
    /**
     * 创建ASR引擎
     * @param config ASR配置
     * @param audioConfig 音频配置
     * @return ASR引擎实例
     */
    public ASREngine createEngine(ASRConfig config, AudioConfig audioConfig) {
        // 如果已存在引擎，先释放
        if (currentEngine != null) {
            // Releasing the old engine closes its socket, shuts down its client and clears its
            // listener.
            Log.w(TAG, "已存在一个引擎实例，先释放它");
            releaseEngine();
        }
        
        // 创建新引擎
        currentEngine = new ASREngine(config, audioConfig);
        
        return currentEngine;
    }
    
    /**
     * 创建默认音频配置
     * @return 音频配置
     */
    public AudioConfig createDefaultAudioConfig() {
        return new AudioConfig.Builder().build();
    }
    
    /**
     * 获取当前引擎
     * @return 当前引擎实例，如果不存在则返回null
     */
    public ASREngine getCurrentEngine() {
        return currentEngine;
    }
    
    /**
     * ASR监听器适配器
     */
    public static class ASRListenerAdapter implements ASRListener {
        @Override
        public void onRecognized(RecognizeResult result) {
            // 默认空实现
        }
        
        @Override
        public void onConnected(String sessionId) {
            // 默认空实现
        }
        
        @Override
        public void onError(int code, String message) {
            // 默认空实现
        }

        @Override
        public void onClosed(int code, String reason) {
            // 默认空实现
        }

        /**
         * Delegates to ASRListenerUtil.notifyFinish, whose body is empty, so the default onFinish
         * does nothing.
         */
        @Override
        public void onFinish() {ASRListenerUtil.notifyFinish(this);}
    }
}
