package com.zallenex.android.common.network.annotation

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 *
 * @Description: define base url
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiBaseUrl(val value: String) {
    @Suppress("EXPERIMENTAL_API_USAGE")
    companion object {
        /**
         * A syntactically valid URL, so the lazy parse below yields a non-null HttpUrl that can
         * stand in where Retrofit needs a base URL.
         */
        private const val DEFAULT_PLACEHOLDER = "https://base-url-placeholder.example"
        val placeholder by lazy { DEFAULT_PLACEHOLDER.toHttpUrlOrNull() }
        /**
         * Header name that TokenCheckInterceptor reads; only the value "true" turns on the 401
         * check.
         */
        const val TOKEN_VERIFY = "isTokenVerify"

        /** The one setting: the server every base URL and full URL of the code is sent to. */
        const val SERVER_URL_PROPERTY = "bluesky.server.url"
        private const val DEFAULT_SERVER_URL = "http://127.0.0.1:8790/"

        /** Read once, from the Java system property SERVER_URL_PROPERTY. */
        val serverUrl: HttpUrl by lazy { (System.getProperty(SERVER_URL_PROPERTY) ?: DEFAULT_SERVER_URL).toHttpUrl() }

        /** The url with scheme, host and port taken from serverUrl; path and query are kept. */
        fun toServerUrl(url: HttpUrl): HttpUrl =
            url.newBuilder().scheme(serverUrl.scheme).host(serverUrl.host).port(serverUrl.port).build()

        @JvmStatic
        fun toServerUrl(url: String): String = url.toHttpUrlOrNull()?.let { toServerUrl(it).toString() } ?: url
    }
}
