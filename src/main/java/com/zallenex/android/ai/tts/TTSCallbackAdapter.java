/*
 * Gives every TTSCallback method an empty body, so a listener can extend this abstract class and
 * override only the events it needs.
 */
package com.zallenex.android.ai.tts;

/**
 * TTSCallback适配器基类，提供空实现
 * 客户端可以继承此类，只实现自己关心的回调方法
 */
public abstract class TTSCallbackAdapter implements TTSCallback {
    /**
     * Because the defaults are empty, an event the subclass does not override is dropped without
     * any error or log.
     */
    @Override
    public void disconnected(int code, String reason) {
        // 默认空实现
    }

    @Override
    public void onAudioData(byte[] audioData) {
        // 默认空实现
    }

    @Override
    public void onConnectionFailed(int errorCode, String errorMessage) {
        // 默认空实现
    }

    @Override
    public void onConnectionFinished() {
        // 默认空实现
    }

    @Override
    public void onConnectionStarted() {
        // 默认空实现
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // 默认空实现
    }

    @Override
    public void onSentenceEnd() {
        // 默认空实现
    }

    @Override
    public void onSentenceStart() {
        // 默认空实现
    }

    @Override
    public void onSessionFailed(int errorCode, String errorMessage) {
        // 默认空实现
    }

    @Override
    public void onSessionFinished() {
        // 默认空实现
    }

    @Override
    public void onSessionStarted() {
        // 默认空实现
    }
}
