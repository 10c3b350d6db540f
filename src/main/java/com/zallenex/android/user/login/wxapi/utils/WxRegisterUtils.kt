/*
 * Holds one shared WeChat API handle at file level. registerToWxInner creates it from the global
 * context and the WeChat app id, then registers that app id. getWxApi returns null until
 * registration or setWxApi has run.
 */
package com.zallenex.android.user.login.wxapi.utils

import com.lorlenia.cossercet.AppSecret
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zallenex.android.common.utils.getGlobalContext
import com.zallenex.android.ulog.ULog

private const val TAG = "WxRegisterUtils"

private var wxApi: IWXAPI? = null

internal fun registerToWxInner() {
    ULog.d(TAG, "wx regToWx")

    //注册
    wxApi = WXAPIFactory.createWXAPI(getGlobalContext(), AppSecret.getWeChatAppId(), true)
    wxApi?.registerApp(AppSecret.getWeChatAppId())
}

fun getWxApi(): IWXAPI? {
    return wxApi
}

fun setWxApi(wxApi: IWXAPI?) {
    // The fully qualified name is needed because the parameter shadows the top-level property; a
    // bare assignment would target the parameter.
    com.zallenex.android.user.login.wxapi.utils.wxApi = wxApi
}
