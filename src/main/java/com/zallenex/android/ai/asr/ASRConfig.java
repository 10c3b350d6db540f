/*
 * Holds the settings for the recognition WebSocket: endpoint, credentials, resource id, model
 * name, punctuation flag and timeout. The Builder requires the app id and token and gives defaults
 * for the rest. ASREngine reads these values through the getters when it builds the connection
 * headers, the setup request and the OkHttp timeouts.
 */
package com.zallenex.android.ai.asr;

public class ASRConfig {
    private String baseUrl;
    private String appId;
    private String token;
    private String resourceId;
    private String modelName;
    private boolean enablePunc;
    private int timeoutSeconds;

    /**
     * Copies every Builder field, so later calls on the Builder do not change a config that is
     * already built.
     */
    private ASRConfig(Builder builder) {
        this.appId = builder.appId;
        this.token = builder.token;
        this.baseUrl = builder.baseUrl;
        this.resourceId = builder.resourceId;
        this.modelName = builder.modelName;
        this.enablePunc = builder.enablePunc;
        this.timeoutSeconds = builder.timeoutSeconds;
    }

    public static class Builder {
        private String appId;
        private String token;
        /**
         * Default endpoint; start() replaces its leading ws with http before it connects.
         */
        private String baseUrl = "wss://openspeech.bytedance.com/api/v3/sauc/bigmodel";
        private String resourceId = "volc.bigasr.sauc.duration";
        private String modelName = "bigmodel";
        /**
         * Sent as enable_punc in the JSON setup request.
         */
        private boolean enablePunc = true;
        /**
         * In seconds; used for both the connect timeout and the read timeout.
         */
        private int timeoutSeconds = 100;

        /**
         * appId and token become the app-key and access-key headers; neither is checked for null
         * here.
         */
        public Builder(String appId, String token) {
            this.appId = appId;
            this.token = token;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder resourceId(String resourceId) {
            this.resourceId = resourceId;
            return this;
        }

        public Builder modelName(String modelName) {
            this.modelName = modelName;
            return this;
        }

        public Builder enablePunc(boolean enablePunc) {
            this.enablePunc = enablePunc;
            return this;
        }

        public Builder timeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public ASRConfig build() {
            return new ASRConfig(this);
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnablePunc() {
        return enablePunc;
    }
}
