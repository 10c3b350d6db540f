/*
 * Exposes static functions whose bodies live in a native library that the companion's initializer
 * loads. Callers reach them as plain static calls. Each returns a string or a byte array, or takes
 * a single byte, and none has any Kotlin-side logic.
 */
package com.lorlenia.cossercet

/**
 * The private constructor blocks instances, so all access goes through the companion's static
 * members.
 */
class AppSecret private constructor() {

    companion object {

        init {
            // Runs once when the companion is first initialized, so the library is bound before
            // any external function below is invoked; if loading fails, that first access throws.
            System.loadLibrary("app_secret")
        }

        @JvmStatic
        external fun getSecretId(): String

        @JvmStatic
        external fun getSecretKey(): String

        @JvmStatic
        external fun getBucketName(): String

        @JvmStatic
        external fun getRegion(): String

        /**
         * Takes raw bytes and returns raw bytes; encoding below has the same signature.
         */
        @JvmStatic
        external fun decoding(origin: ByteArray): ByteArray

        @JvmStatic
        external fun encoding(origin: ByteArray): ByteArray

        @JvmStatic
        external fun getAudioAppId(): String

        @JvmStatic
        external fun getAudioToken(): String

        @JvmStatic
        external fun getWeChatAppId(): String

        @JvmStatic
        external fun getModelConfigUrl(): String

        @JvmStatic
        external fun getModelAiUrl(): String

        @JvmStatic
        external fun getModelAiKey(): String

        @JvmStatic
        external fun getProtocolData(): ByteArray

        @JvmStatic
        external fun getWechatAppSecret(): String

        @JvmStatic
        external fun getBrandPassword(): String

        @JvmStatic
        external fun getFactoryPassword(): String

        @JvmStatic
        external fun getBlueSkyEmailList(): String

        @JvmStatic
        external fun getHongFEmailList(): String

        @JvmStatic
        external fun getQQAppId(): String

        /**
         * Takes one byte and returns nothing, so its effect can only show through later native
         * calls.
         */
        @JvmStatic
        external fun resetRandomKey(remoteKey: Byte)
    }
}
