package com.zallenex.android.user.login.wxapi.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of sns/oauth2/access_token (code exchanged for a token).
 */
data class GrantAccessTokenBo(
    @SerializedName("access_token") var token: String? = null,
    @SerializedName("refresh_token") var refreshToken: String? = null
)
