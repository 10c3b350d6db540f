package com.zallenex.android.user.login.wxapi.model

import com.google.gson.annotations.SerializedName

/**
 * Json
 *
 *
 * 交换凭证成功示例：
{"access_token":"ACCESS_TOKEN",
"expires_in":7200,
"refresh_token":"REFRESH_TOKEN",
"openid":"OPENID",
"scope":"snsapi_userinfo",
"unionid": "UNIONID"}

获取用户信息成功示例：
{
"openid":"OPENID",
"nickname": NICKNAME,
"sex":1,
"province":"PROVINCE",
"city":"CITY",
"country":"COUNTRY",
"headimgurl": "HEADIMGURL",
"privilege":["PRIVILEGE1","PRIVILEGE2"],
"unionid": "UNIONID"
}
 */
data class UserInfoBo(
    @SerializedName("openid") var openId: String? = null,
    @SerializedName("nickname") var nickName: String? = null,
    @SerializedName("sex") var sex: Int = 0,
    @SerializedName("province") var province: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("country") var country: String? = null,
    @SerializedName("headimgurl") var headImgUrl: String? = null,
    @SerializedName("privilege") var privilege: String? = null,
    @SerializedName("unionid") var unionId: String? = null
)
