/*
 * Holds the settings for a text-to-speech connection and can only be created through the nested
 * Builder, because the constructor is private. The Builder starts with defaults for speaker,
 * endpoint URL, audio format, sample rate, resource id, namespace and both timeouts. App id, token
 * and uid start as null. build() copies every Builder field once into a new TTSConfig, which
 * exposes them through getters and has no setters.
 */
package com.zallenex.android.ai.tts;

/**
 * TTS配置类
 */
public class TTSConfig {
    private String appId;
    private String token;
    private String speaker;
    private String url;
    private String audioFormat;
    private int sampleRate;
    private String resourceId;
    private String uid;
    private String namespace;
    
    // 连接配置字段
    private long readTimeout;
    private long writeTimeout;
    
    /**
     * Copies the values instead of keeping the Builder, so changing the Builder after build() does
     * not affect a config that was already built.
     */
    private TTSConfig(Builder builder) {
        this.appId = builder.appId;
        this.token = builder.token;
        this.speaker = builder.speaker;
        this.url = builder.url;
        this.audioFormat = builder.audioFormat;
        this.sampleRate = builder.sampleRate;
        this.resourceId = builder.resourceId;
        this.uid = builder.uid;
        this.namespace = builder.namespace;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
    }
    
    public String getAppId() {
        return appId;
    }
    
    public String getToken() {
        return token;
    }
    
    public String getSpeaker() {
        return speaker;
    }
    
    public String getUrl() {
        return url;
    }
    
    public String getAudioFormat() {
        return audioFormat;
    }
    
    public int getSampleRate() {
        return sampleRate;
    }
    
    public String getResourceId() {
        return resourceId;
    }
    
    public String getUid() {
        return uid;
    }
    
    public String getNamespace() {
        return namespace;
    }
    
    public long getReadTimeout() {
        return readTimeout;
    }
    
    public long getWriteTimeout() {
        return writeTimeout;
    }
    
    /**
     * TTSConfig构建器
     */
    public static class Builder {
        /**
         * appId, token and uid have no default and stay null unless set. TTSProtocolHelper reads
         * uid, namespace, speaker, audio format and sample rate from the built config for every
         * session and text payload.
         */
        private String appId;
        private String token;
        private String speaker = "zh_female_shuangkuaisisi_moon_bigtts";
        private String url = "wss://openspeech.bytedance.com/api/v3/tts/bidirection";
        private String audioFormat = "pcm";
        /**
         * Sample rate and audio format go out together in the audio_params object of each payload,
         * and the builder does not check that they are consistent with each other.
         */
        private int sampleRate = 24000;
        private String resourceId = "volc.service_type.10029";
        private String uid;
        private String namespace = "BidirectionalTTS";
        
        // 默认连接配置
        private long readTimeout = 100 * 1000;
        /**
         * Both timeouts default to 100 * 1000, which is 100000. This class only stores them, with
         * no unit and without applying them itself.
         */
        private long writeTimeout = 100 * 1000;
        
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }
        
        public Builder setToken(String token) {
            this.token = token;
            return this;
        }
        
        public Builder speaker(String speaker) {
            this.speaker = speaker;
            return this;
        }
        
        public Builder url(String url) {
            this.url = url;
            return this;
        }
        
        public Builder audioFormat(String audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }
        
        public Builder sampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }
        
        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }
        
        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }
        
        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }
        
        public Builder setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
        
        public Builder setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }
        
        /**
         * Performs no validation, so missing or empty values pass through unchanged. Each call
         * returns a fresh TTSConfig, so one Builder can produce several configs.
         */
        public TTSConfig build() {
            return new TTSConfig(this);
        }
    }
}
