package com.zallenex.android.common.network.interceptor

import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.common.utils.getAppVersionCode
import com.zallenex.android.common.utils.getAppVersionName
import com.zallenex.android.ulog.ULog
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import retrofit2.Invocation

/**
 *
 * @Description: base url interceptor
 *
 */
class ApiBaseUrlInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        // get original request
        val originalRequest = chain.request()
        // original url
        val originalUrl = originalRequest.url

        // request opted out of base url replacement
        if (originalRequest.header("isInterceptBaseUrl") == "false") {
            return chain.proceed(toServer(originalRequest))
        }

        // get invocation
        val invocation = originalRequest.tag(Invocation::class.java) ?: return chain.proceed(
            toServer(originalRequest)
        )

        // get invocation function
        val method = invocation.method() ?: return chain.proceed(toServer(originalRequest))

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
        } else chain.proceed(toServer(originalRequest))
    }

    private fun addAppVersion(builder: okhttp3.Request.Builder): okhttp3.Request.Builder {
        builder.addHeader("versionCode", "${getAppVersionCode()}")
        builder.addHeader("versionName", getAppVersionName())
        builder.addHeader("platforms", "Android")
        return builder
    }

    private fun addToken(builder: okhttp3.Request.Builder): okhttp3.Request.Builder {
        // A missing user service or token still sends the header, with an empty value.
        val loginToken = ServiceManager.userService?.getLoginToken() ?: ""
        ULog.d("ApiBaseUrlInterceptor", "request add header to token")
        // addHeader appends, so a token header already on the request is kept and a second one is
        // added.
        builder.addHeader("token", loginToken)
        return builder
    }

    /** A request sent unchanged still goes to the configured server (ApiBaseUrl.serverUrl). */
    private fun toServer(request: Request): Request =
        request.newBuilder().url(ApiBaseUrl.toServerUrl(request.url)).build()

    /**
     * The @ApiBaseUrl of the method, or else of its class, pointed at the configured server;
     * NO_OVERRIDING when neither has one or its value is not a URL.
     */
    private fun parseOverridingUrl(method: Method): HttpUrl = overridingUrls.getOrPut(method) {
        val annotation = method.getAnnotation(ApiBaseUrl::class.java)
            ?: method.declaringClass.getAnnotation(ApiBaseUrl::class.java)
        annotation?.value?.toHttpUrlOrNull()?.let { ApiBaseUrl.toServerUrl(it) } ?: NO_OVERRIDING
    }

    companion object {
        val NO_OVERRIDING: HttpUrl = "http://no-overriding.invalid/".toHttpUrl()
        private val overridingUrls = ConcurrentHashMap<Method, HttpUrl>()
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
