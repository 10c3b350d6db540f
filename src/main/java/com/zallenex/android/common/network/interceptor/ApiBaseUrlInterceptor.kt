package com.zallenex.android.common.network.interceptor

import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.appVersionCode
import com.zallenex.android.common.utils.appVersionName
import com.zallenex.android.ulog.ULog
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import retrofit2.Invocation

/**
 *
 * @Description: base url interceptor
 *
 */
class ApiBaseUrlInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): com.zallenex.android.common.network.body.Response {
        // get original request
        val originalRequest = chain.request()
        // original url
        val originalUrl = originalRequest.url

        // request opted out of base url replacement
        if (originalRequest.header("isInterceptBaseUrl") == "false") {
            return chain.proceed(originalRequest)
        }

        // get invocation
        val invocation = originalRequest.tag(Invocation::class.java) ?: return chain.proceed(
            originalRequest
        )

        // get invocation function
        val method = invocation.method() ?: return chain.proceed(originalRequest)

        // get annotation value
        val newBaseUrl = parseOverridingUrl(method)

        // not equal current
        return if (newBaseUrl != NO_OVERRIDING) {
            val requestBuilder = originalRequest.newBuilder()
            // The token and version headers are added only when the base URL is replaced; requests
            // sent unchanged carry neither.
            val builder = addToken(requestBuilder)
            chain.proceed(
                addAppVersion(builder).url(
                    originalUrl.newBuilder()
                        .scheme(newBaseUrl.scheme)
                        .host(newBaseUrl.host)
                        .port(newBaseUrl.port)
                        .encodedPath(newBaseUrl.encodedPath + encodedPathReplaceFirst(originalUrl))
                        .build()
                ).build()
            )
        } else chain.proceed(originalRequest)
    }

    private fun addAppVersion(builder: okhttp3.Request.Builder): okhttp3.Request.Builder {
        builder.addHeader("versionCode", "$appVersionCode")
        builder.addHeader("versionName", appVersionName)
        builder.addHeader("platforms", "Android")
        return builder
    }

    private fun addToken(builder: okhttp3.Request.Builder): okhttp3.Request.Builder {
        // A missing user service or token still sends the header, with an empty value.
        val loginToken = ServiceManager.userService?.loginToken ?: ""
        ULog.d("ApiBaseUrlInterceptor", "request add header to token")
        // addHeader appends, so a token header already on the request is kept and a second one is
        // added.
        builder.addHeader("token", loginToken)
        return builder
    }

    /**
     * remove the first '/' of the encoded path
     *
     */
    private fun encodedPathReplaceFirst(url: HttpUrl): String {
        // Only the leading slash is removed, so slashes inside the path are kept.
        return url.encodedPath.replaceFirst("/", "")
    }
}
