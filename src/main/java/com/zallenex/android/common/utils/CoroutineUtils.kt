/*
 * Starts fire-and-forget coroutines on the IO or Main dispatcher and logs any failure. Each public
 * entry point only picks a dispatcher and passes the work to the private launcher.
 */
package com.zallenex.android.common.utils

import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "CoroutineUtils"

/**
 * 运行协程
 *
 * @param runnable 协程所执行的内容
 */
private fun runInCoroutineScope(
    dispatcher: CoroutineDispatcher,
    callback: ((isSuccess: Boolean) -> Unit)? = null,
    runnable: suspend CoroutineScope.() -> Unit,
) {
    // The handler only receives exceptions the coroutine leaves uncaught. It logs them and reports
    // false to the callback.
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        ULog.e(TAG, throwable)
        callback?.invoke(false)
    }

    // Each call creates a new scope and keeps no Job, so the caller cannot cancel the work.
    CoroutineScope(dispatcher + exceptionHandler).launch {
        runnable()
    }
}

/**
 * 在I/O线程中执行协程
 *
 * @param runnable 协程所执行的内容
 */
fun runInCoroutineScopeIO(
    callback: ((isSuccess: Boolean) -> Unit)? = null,
    runnable: suspend CoroutineScope.() -> Unit,
) {
    runInCoroutineScope(Dispatchers.IO, callback, runnable)
}

/**
 * 在主线程运行协程
 *
 * @param runnable 协程所执行的内容
 */
fun runInCoroutineScopeMain(
    callback: ((isSuccess: Boolean) -> Unit)? = null,
    runnable: suspend CoroutineScope.() -> Unit,
) {
    runInCoroutineScope(Dispatchers.Main, callback, runnable)
}
