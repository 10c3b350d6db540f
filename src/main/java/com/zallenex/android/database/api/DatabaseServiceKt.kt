/*
 * Gives top-level access to the DatabaseService found through ARouter. It also provides
 * asyncDatabaseOp, which resolves that service on an IO thread before running the action. Unlike
 * asyncOp, it copes with a missing service instead of requiring one.
 */
@file:JvmName("DatabaseServiceKt")

package com.zallenex.android.database.api

import com.alibaba.android.arouter.launcher.ARouter
import com.zallenex.android.ulog.ULog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

fun getDatabaseService(): DatabaseService? {
    // Returns null when ARouter finds no implementation, and each call navigates again.
    return ARouter.getInstance().navigation(DatabaseService::class.java)
}

/**
 * The renamed getter keeps it from clashing on the JVM with getDatabaseService(), which the
 * default getter name would duplicate.
 */
@get:JvmName("databaseService")
val databaseService: DatabaseService?
    get() = getDatabaseService()

fun asyncDatabaseOp(
    errorAction: ((Throwable) -> Unit)? = null,
    action: suspend CoroutineScope.(database: IGlobalDatabase) -> Unit,
) {
    // Errors are reported to the caller on the main thread and always logged
    val handler = CoroutineExceptionHandler { _, throwable ->
        MainScope().launch {
            errorAction?.invoke(throwable)
        }
        ULog.e(DatabaseService.TAG, throwable.stackTraceToString())
    }
    CoroutineScope(Dispatchers.IO + handler).launch {
        val database = getDatabaseService()?.database
        if (database == null) {
            // Unlike failures thrown by action, this case calls errorAction directly on the IO
            // thread and is not logged.
            errorAction?.invoke(NullPointerException("database is null"))
        } else {
            action(database)
        }
    }
}
