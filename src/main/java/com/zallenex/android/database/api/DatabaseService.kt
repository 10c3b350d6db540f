/*
 * Defines an ARouter provider that exposes the shared database and runs database work off the main
 * thread. asyncOp launches the action in a new IO-dispatcher scope. A failure is logged there and
 * passed to errorAction through a main-thread scope.
 */
package com.zallenex.android.database.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.zallenex.android.ulog.ULog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

interface DatabaseService : IProvider {

    /**
     * asyncOp reads this inside the launched coroutine, so implementations are read on an IO
     * thread.
     */
    val database: IGlobalDatabase

    fun asyncOp(
        errorAction: ((Throwable) -> Unit)? = null,
        action: suspend CoroutineScope.(database: IGlobalDatabase) -> Unit,
    ) {
        // Errors are reported to the caller on the main thread and always logged
        val handler = CoroutineExceptionHandler { _, throwable ->
            MainScope().launch {
                errorAction?.invoke(throwable)
            }
            // Logging runs on the thread that handles the failure, and it happens even when
            // errorAction is null.
            ULog.e(TAG, throwable.stackTraceToString())
        }
        // Each call creates its own scope and returns no Job, so the caller cannot cancel or await
        // the work.
        CoroutineScope(Dispatchers.IO + handler).launch {
            action(database)
        }
    }

    companion object {
        const val TAG = "DatabaseService"
    }
}
