/*
 * Runs WeChat or QQ social login and reports the result to one stored callback. Each entry point
 * saves the caller's callback, then doTask marks a grant as in progress and runs the login work on
 * an IO coroutine, sending any uncaught exception to grantFail. grantSuccess and grantFail show a
 * message, clear the in-progress flag and call the stored callback once before dropping it.
 */
package com.zallenex.android.user.login

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import com.lorlenia.cossercet.AppSecret
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.zallenex.android.common.authority.requestQQGrantedLoginPermission
import com.zallenex.android.user.R
import com.zallenex.android.user.login.qq.grantQQLogin
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GrantUtils {

    //申请授权信息
    private const val SCOPE = "snsapi_userinfo"
    private const val STATE = "wx_login"

    private var grantedCallback: ((success: Boolean) -> Unit)? = null
    @Volatile
    private var isGranting: Boolean = false

    /**
     * Returns without running anything while a grant is in progress; the flag stays set until
     * grantSuccess or grantFail clears it.
     */
    private fun doTask(doWork: suspend () -> Unit) {
        //已在授权流程中，不再执行
        if (isGranting) return
        else isGranting = true
        CoroutineScope(
            Dispatchers.IO + CoroutineExceptionHandler { _, _ -> grantFail() }).launch {
            doWork()
        }
    }

    fun grantFail(@StringRes failInfo: Int = R.string.user_login_fail) {
        com.zallenex.android.common.utils.show(failInfo)
        isGranting = false
        grantedCallback?.invoke(false)
        grantedCallback = null
    }

    fun grantSuccess(@StringRes successInfo: Int = R.string.user_login_success) {
        com.zallenex.android.common.utils.show(successInfo)
        isGranting = false
        grantedCallback?.invoke(true)
        grantedCallback = null
    }

    fun wxGrantLogin(context: Context, grantCallback: (success: Boolean) -> Unit) {
        // This is stored before doTask checks the flag, so a call made during a running grant
        // still replaces the callback even though its own task is skipped.
        grantedCallback = grantCallback
        doTask {
            val req = SendAuth.Req().apply {
                scope = SCOPE
                state = STATE
            }
            val iwxapi = WXAPIFactory.createWXAPI(context.applicationContext, AppSecret.getWeChatAppId(), false)
            //判断是否安装了微信客户端
            if (iwxapi.isWXAppInstalled) {
                // Sending the request does not finish the grant: the flag and callback stay
                // pending until grantSuccess or grantFail runs.
                iwxapi.sendReq(req)
            } else withContext(Dispatchers.Main) { grantFail(R.string.user_wechat_app_uninstall) }
        }
    }

    fun qqGrantLogin(context: Activity, grantCallback: (success: Boolean) -> Unit) {
        // The callback is stored and the task started only inside this lambda, after the
        // permission request calls back.
        requestQQGrantedLoginPermission(context) {
            grantedCallback = grantCallback
            Tencent.setIsPermissionGranted(true)
            doTask {
                grantQQLogin(context)
            }
        }
    }
}
