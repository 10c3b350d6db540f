package com.zallenex.android.user.login.wxapi.model

import com.google.gson.annotations.SerializedName

/**
 * Answer of sns/userinfo.
 */
data class UserWxInfoBo(
    @SerializedName("openid") var openId: String? = null,
    @SerializedName("nickname") var nickName: String? = null,
    @SerializedName("headimgurl") var headImgUrl: String? = null
)
