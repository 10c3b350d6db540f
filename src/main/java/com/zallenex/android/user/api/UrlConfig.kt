package com.zallenex.android.user.api

/**
 * Description: User module 网络请求的URl配置
 */
object UrlConfig {

    /**
     * The user agreement
     */
    const val USER_AGREEMENT_URL =
        "https://assets.example/ota//web/user_pro.html"

    /**
     * The user privacy agreement
     */
    const val USER_PRIVACY_AGREEMENT_URL =
        "https://assets.example/ota//web/android/user_privacy.html"

}
