/*
 * Completes a WeChat sign-in once the SDK returns an authorization response. The handler accepts
 * only send-auth responses, trades the returned code for an access token, refreshes it, fetches
 * the user's profile, and submits the openid, avatar and nickname to the app's own third-party
 * login endpoint. The steps run strictly in order because each needs a value from the previous
 * reply. Any failure ends the chain with GrantUtils.grantFail(), while a successful login stores
 * the token and user before GrantUtils.grantSuccess().
 */
package com.zallenex.android.user.login.wxapi.task

import android.content.Context
import com.lorlenia.cossercet.AppSecret
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.ThirdLoginBody
import com.zallenex.android.user.login.GrantUtils
import com.zallenex.android.user.login.wxapi.WxTaskHandler
import com.zallenex.android.user.utils.saveThirdLoginToken
import com.zallenex.android.user.utils.saveUserToLocal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

class WxLoginAuthTaskHandler : WxTaskHandler {

    /**
     * Decides whether this handler receives a response; only auth-command responses match, so
     * other command types are left to other handlers.
     */
    override fun isHandle(resp: BaseResp): Boolean {
        return resp.type == ConstantsAPI.COMMAND_SENDAUTH
    }

    override suspend fun onWork(context: Context, resp: BaseResp) {
        ULog.d(TAG, "resp=${resp}")
        // A cancelled or denied authorization arrives with a non-OK errCode and stops here, before
        // any network call is made.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            GrantUtils.grantFail()
            return
        }
        val sendAuthResp = resp as? SendAuth.Resp
        if (sendAuthResp == null) {
            GrantUtils.grantFail()
            return
        }
        val apiService = ApiServiceManager.getApiService(ApiService::class.java)
        val response = apiService.requestWxAccessToken(
            AppSecret.getWeChatAppId(),
            AppSecret.getWechatAppSecret(),
            sendAuthResp.code
        )
        ULog.d(TAG, "requestWxAccessToken response=$response")
        // An empty token also counts as failure; the explicit null check lets the compiler
        // smart-cast response for the refreshToken read below.
        if (response?.token.isNullOrEmpty() || response == null) {
            withContext(Dispatchers.Main) {
                GrantUtils.grantFail()
            }
            return
        }
        // This reply supplies the openid and access_token used for the profile request, and the
        // same access_token is the one saved after login succeeds.
        val refreshTokenResponse =
            apiService.requestWxRefreshToken(AppSecret.getWeChatAppId(), response.refreshToken)
        ULog.d(TAG, "requestWxRefreshToken response=$refreshTokenResponse")
        if (refreshTokenResponse == null) {
            withContext(Dispatchers.Main) {
                GrantUtils.grantFail()
            }
            return
        }
        val userInfoResponse = apiService.requestWxUserInfo(
            refreshTokenResponse.openid,
            refreshTokenResponse.access_token
        )
        ULog.d(TAG, "requestWxUserInfo response=$userInfoResponse")
        if (userInfoResponse == null) {
            withContext(Dispatchers.Main) {
                GrantUtils.grantFail()
            }
            return
        }
        val thirdLoginBody = ThirdLoginBody(
            thirdOpenid = userInfoResponse.openId,
            avatar = userInfoResponse.headImgUrl,
            nickName = userInfoResponse.nickName,
        )
        ULog.d(TAG, "thirdLogin thirdLoginBody=$thirdLoginBody")
        // The login call returns a Flow; catch turns any upstream exception into a failed grant
        // instead of letting it escape onWork.
        ApiServiceManager.getApiService(ApiService::class.java)
            .thirdLogin(thirdLoginBody.toMultipartBody()).catch {
            ULog.e(TAG, it.cause)
            withContext(Dispatchers.Main) {
                GrantUtils.grantFail()
            }
        }.collect {
            ULog.d(TAG, "thirdLogin response=$it")
            // A reply marked success but carrying no data is still treated as a failed login.
            if (it.success && it.data != null) {
                saveThirdLoginToken(refreshTokenResponse.access_token)
                saveUserToLocal(it.data)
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

    /**
     * Errors reported to this handler outside the normal flow end the sign-in the same way an
     * in-flow failure does.
     */
    override fun onFail(context: Context, error: Throwable?) {
        GrantUtils.grantFail()
    }

    companion object {
        const val WX_BASE_URL = "https://api.weixin.qq.com/"

        private const val TAG = "WxLoginAuthTaskHandler"
    }
}
