/*
 * Implements OkHttp's Interceptor so it can be added to a client's request chain.
 */
package com.zallenex.android.user.api

import okhttp3.Interceptor
import okhttp3.Response

class TokenInvalidInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        TODO("Not yet implemented")
    }
}
