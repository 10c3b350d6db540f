/*
 * Registers the app's WeChat ID whenever this broadcast arrives; the API is built without an ID,
 * which registerApp then supplies.
 */
package com.zallenex.android.user.login.wxapi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 收到广播时向微信注册应用
 */
class AppRegisterToWxReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?:return
        WXAPIFactory.createWXAPI(context, null, false)
            .registerApp("YOUR_WX_APP_ID")
    }

}
