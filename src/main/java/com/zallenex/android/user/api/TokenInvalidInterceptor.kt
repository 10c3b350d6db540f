package com.zallenex.android.user.api

import okhttp3.Interceptor
import com.zallenex.android.common.network.body.Response

class TokenInvalidInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        TODO("Not yet implemented")
    }
}
