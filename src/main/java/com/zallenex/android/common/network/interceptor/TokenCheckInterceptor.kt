/*
 * Sends each request first, then for requests whose TOKEN_VERIFY header is set checks for a 401
 * answer and, if found, clears the account and opens the login page through
 * ServiceManager.userService. It acts only while the shared isCheckToken flag is true, and returns
 * the response unchanged in every case.
 */
package com.zallenex.android.common.network.interceptor

import com.zallenex.android.common.network.annotation.ApiBaseUrl.Companion.TOKEN_VERIFY
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.ulog.ULog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * token interceptor
 *
 */
class TokenCheckInterceptor : Interceptor {

    companion object {
        private const val TAG = "TokenCheckInterceptor"
        private const val TOKEN = "token"
        private const val INVALID_TOKEN_CODE = 401
        /**
         * Volatile, so a change made on one thread is seen by interceptor calls running on other
         * threads.
         */
        @Volatile
        var isCheckToken = false
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val isTokenVerify = request.header(TOKEN_VERIFY)

        val response = chain.proceed(request)
        ULog.d(TAG, "isTokenVerify=$isTokenVerify isCheckToken=$isCheckToken")
        // The header must be exactly "true"; a missing header or any other value skips the check.
        return if (isTokenVerify != "true" || !isCheckToken) {
            response
        } else {
            val token = request.header(TOKEN)
            ULog.d(TAG, "checkToken present=${token != null} code=${response.code}")
            if (response.code == INVALID_TOKEN_CODE) {
                ULog.d(TAG, "token is invalid")
                // Nothing happens when no user service is registered.
                ServiceManager.userService?.apply {
                    // clear account data
                    this.clearAccountInfo()
                    // jump login activity
                    this.toUserActivity(UserService.PageType.LOGIN)
                }
            }
            response
        }
    }
}
