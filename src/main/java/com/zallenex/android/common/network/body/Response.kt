package com.zallenex.android.common.network.body

/**
 * base http response structure
 */
data class Response<T>(
    var code: Int = -1,
    var result: Int = -1,
    var success: Boolean = false,
    var data: T? = null,
    var message: String? = null
)
