/*
 * Runs QQ login through the Tencent SDK and trades its result for an app session. grantQQLogin
 * creates the shared Tencent instance on first use through runQQApi, stores a listener in
 * uiListener and starts the login. The hosting screen must pass its activity result to
 * activityResultData, which hands it to the SDK with that listener and then clears it. The
 * listener sends the openId, nickname and avatar to the thirdLogin API on an IO coroutine. It
 * saves the token and user on success and reports the outcome through GrantUtils on the main
 * thread.
 */
package com.zallenex.android.user.login.qq

import android.app.Activity
import android.content.Intent
import com.lorlenia.cossercet.AppSecret
import com.tencent.tauth.Tencent
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.getGlobalContext
import com.zallenex.android.common.utils.runInCoroutineScopeIO
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.ThirdLoginBody
import com.zallenex.android.user.login.GrantUtils
import com.zallenex.android.user.utils.saveThirdLoginToken
import com.zallenex.android.user.utils.saveUserToLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

private const val TAG = "QQLoginUtils"

/**
 * Created on first use and reused for later logins; its openId and accessToken are read once login
 * completes.
 */
internal var tencent: Tencent? = null

/**
 * Holds the callback for the login in progress; it is set by grantQQLogin and used up by
 * activityResultData.
 */
private var uiListener: QQLoginListener? = null

/**
 * @param requestCode 请求码。
 * @param resultCode 返回码。
 * @param data 返回数据。
 */
fun activityResultData(requestCode: Int, resultCode: Int, data: Intent?) {
    ULog.d(TAG, "requestCode=$requestCode resultCode=$resultCode data=$data")
    // If no login is pending, the result is not passed to the SDK.
    if (uiListener != null) {
        ULog.d(TAG, "Tencent onActivityResultData")
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
    }
    // Cleared after every result so a later result cannot reach an old listener.
    uiListener = null
}

private fun runQQApi(action: Tencent.() -> Unit) {
    if (tencent == null) {
        tencent = Tencent.createInstance(AppSecret.getQQAppId(), getGlobalContext())
    }
    ULog.d(TAG, "tencent=$tencent")
    // If createInstance yields null, the action is skipped and failure is reported.
    tencent?.let {
        action(it)
    } ?: GrantUtils.grantFail()
}

/**
 * 在Activity或者Fragment调用即可
 *
 * @param activity Activity实例。
 */
fun grantQQLogin(activity: Activity) = runQQApi {
    if (isQQInstalled(activity)) {
        uiListener = QQLoginListener { jsonObject ->
            ULog.d(TAG, "jsonObject=$jsonObject")
            // A null response from the SDK ends the login as a failure.
            if (jsonObject == null) {
                GrantUtils.grantFail()
                return@QQLoginListener
            }
            runInCoroutineScopeIO({ GrantUtils.grantFail() }) {
                val openId = tencent?.openId
                val nickname = jsonObject?.getString("nickname")
                val avatarUrl = jsonObject?.getString("figureurl_qq_2")
                ThirdLoginBody(
                    type = ThirdLoginBody.QQ,
                    thirdOpenid = openId,
                    nickName = nickname,
                    avatar = avatarUrl
                ).let {
                    ApiServiceManager.getApiService(ApiService::class.java)
                        .thirdLogin(it.toMultipartBody())
                        .catch {
                            withContext(Dispatchers.Main) {
                                GrantUtils.grantFail()
                            }
                        }
                        .collect { response ->
                            if (response.success && response.data != null) {
                                // The SDK access token is stored before the user so both are in
                                // place when grantSuccess fires.
                                saveThirdLoginToken(tencent?.accessToken, 1)
                                saveUserToLocal(response.data)
                                withContext(Dispatchers.Main) {
                                    GrantUtils.grantSuccess()
                                }
                            } else {
                                withContext(Dispatchers.Main) {
                                    GrantUtils.grantFail()
                                }
                            }
                        }
                }
            }
        }
        // The SDK answers through the hosting screen's activity result, so that result must be
        // sent on to activityResultData.
        login(activity, "all", uiListener)
    } else {
        // Without the QQ app, no login starts and failure is reported with the not-installed
        // message.
        GrantUtils.grantFail(R.string.user_qq_not_intall)
    }
}
