/*
 * Describes the audio format sent in the setup request's audio object. The Builder defaults give
 * 16 kHz, 16-bit, single-channel pcm with the raw codec, and ASRManager.createAudioConfig
 * overrides only rate, bits and channel.
 */
package com.zallenex.android.ai.asr;

public class AudioConfig {
    private String format;
    private int sampleRate;
    private int bits;
    private int channel;
    private String codec;

    /**
     * Values are copied as given when the config is built.
     */
    private AudioConfig(Builder builder) {
        this.format = builder.format;
        this.sampleRate = builder.sampleRate;
        this.bits = builder.bits;
        this.channel = builder.channel;
        this.codec = builder.codec;
    }

    public static class Builder {
        private String format = "pcm";
        /**
         * Samples per second; with 16 bits and 1 channel this means 16000 × 2 = 32000 bytes of
         * audio per second.
         */
        private int sampleRate = 16000;
        private int bits = 16;
        private int channel = 1;
        private String codec = "raw";

        public Builder format(String format) {
            this.format = format;
            return this;
        }

        public Builder sampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder bits(int bits) {
            this.bits = bits;
            return this;
        }

        public Builder channel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder codec(String codec) {
            this.codec = codec;
            return this;
        }

        public AudioConfig build() {
            return new AudioConfig(this);
        }
    }

    public int getBits() {
        return bits;
    }

    public int getChannel() {
        return channel;
    }

    public String getCodec() {
        return codec;
    }

    public String getFormat() {
        return format;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
