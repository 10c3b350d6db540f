package com.zallenex.android.user.login.wxapi.model

/**
 * Answer of sns/oauth2/refresh_token; field names are the JSON keys.
 */
data class RefreshTokenBo(
    var access_token: String? = null,
    var openid: String? = null
)
