package com.zallenex.android.common.utils

import com.bumptech.glide.RequestBuilder

/**
 * 添加请求回调
 * @param resultCallback Function1<T?, Boolean>
 * @return RequestBuilder<T>
 */
fun <T> RequestBuilder<T>.addCallback(resultCallback: (T?) -> Boolean): RequestBuilder<T> {
    // The callback's Boolean is passed through the wrapper, in Glide the value that marks the
    // result as handled.
    return this.addListener(RequestListenerWrapper(resultCallback))
}
