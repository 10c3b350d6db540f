package com.zallenex.android.common.network.annotation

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
    }
}
