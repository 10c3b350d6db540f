/*
 * Turns the QQ login UI result into a user-info lookup: on success it stores the token, expiry and
 * openid on the tencent session and then sends a GET for the simple user info, whose outcome
 * DataRequestListener delivers to the same callback. Cancel, error and non-JSON results end with a
 * null callback, and warnings are only logged.
 */
package com.zallenex.android.user.login.qq

import android.os.Bundle
import com.lorlenia.cossercet.AppSecret
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.zallenex.android.ulog.ULog
import org.json.JSONObject

/**
 * Handles the QQ login result: stores the session on [tencent] and then requests
 * the user's simple info, which is handed to [callback].
 */
class QQLoginListener(var callback: (JSONObject?) -> Unit):IUiListener {
    companion object {
        private const val USER_INFO = "user/get_simple_userinfo"
    }
    override fun onCancel() {
        ULog.e("QQLoginUtils", "QQLoginListener onCancel")

        callback.invoke(null)
    }

    override fun onComplete(data: Any?) {
        ULog.e("QQLoginUtils", "QQLoginListener onComplete data=$data")
        if(data is JSONObject) {
            // When tencent is null the apply block is skipped, so no request is sent and no
            // callback follows.
            val qqSession = tencent
            qqSession?.apply {
                setAccessToken(data.getString("access_token"), data.getString("expires_in"))
                setOpenId(data.getString("openid"))
                val bundle = Bundle()
                bundle.run {
                    putString("access_token", accessToken)
                    putString("openid", openId)
                    putString("appid", AppSecret.getQQAppId())
                }
                ULog.e("QQLoginUtils", "QQLoginListener onComplete data=$data openid=$openId")
                // The login callback is handed on, so a successful login reaches it only after
                // this info request finishes.
                request(USER_INFO, bundle, "GET", DataRequestListener(callback))
            }
        }else{
            callback.invoke(null)
        }
    }

    override fun onError(error: UiError?) {
        ULog.e("QQLoginUtils", "QQLoginListener onError=$error")

        callback.invoke(null)
    }

    override fun onWarning(code: Int) {
        ULog.e("QQLoginUtils", "QQLoginListener onWarning=$code")
    }

}
