/*
 * Holds the single Room database in a package-level lateinit and provides build-once
 * initialization and a fire-and-forget helper that runs work on the IO dispatcher. initDatabase
 * must run before asyncDbOp or any read of database. Otherwise the helper's check throws, and the
 * exception goes to errorAction.
 */
package com.zallenex.android.database

import android.content.Context

import androidx.room.Room

import com.zallenex.android.ulog.ULog

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

private const val APP_DB_NAME = "global-app-database"
/**
 * Assigned only by initDatabase. Reading it before then throws
 * UninitializedPropertyAccessException.
 */
lateinit var database: GlobalDatabase


/**
 * 使用协程异步操作db, 如果要使用其它的协程上下文请不要直接使用本方法，要单独写连接
 */
fun asyncDbOp(
    errorAction: ((Throwable) -> Unit)? = null,
    action: CoroutineScope.(db: GlobalDatabase) -> Unit
) {
    // Catches anything thrown by action or by the init check. errorAction runs on the main thread,
    // while the stack trace is logged on the thread that caught it.
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        // 错误回调切回主线程执行
        MainScope().launch {
            errorAction?.invoke(throwable)
        }
        ULog.e(TAG, throwable.stackTraceToString())
    }
    // Each call creates its own scope and returns nothing, so the caller cannot wait for the work
    // or cancel it.
    CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
        if (!isInitDatabase()) throw RuntimeException("database is not init")
        action.invoke(this, database)
    }
}

/**
 *
 * @param context Context
 */
fun initDatabase(context: Context) {
    // Later calls keep the first instance, whatever context they pass.
    if (isInitDatabase()) return

    // Room chains the one-step migrations from the stored version up to 7. For example, a version
    // 3 database runs 3→4, 4→5, 5→6 and then 6→7.
    database = Room
        .databaseBuilder(context, GlobalDatabase::class.java, APP_DB_NAME)
        .addMigrations(Dp1To2Migrate())
        .addMigrations(Dp2To3Migrate())
        .addMigrations(Dp3To4Migrate())
        .addMigrations(Dp4To5Migrate())
        .addMigrations(Dp5To6Migrate())
        .addMigrations(Dp6To7Migrate())
        .build()
}

/**
 * 是否已经初始化数据库
 */
fun isInitDatabase(): Boolean {
    return ::database.isInitialized
}

private const val TAG = "database"
