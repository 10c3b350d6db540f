/*
 * Two process-wide `LocalStorage` singletons, each backed by its own preferences file. They are
 * created lazily on first access and are reachable from both Kotlin and Java.
 */
package com.zallenex.android.common.storage

private const val GLOBAL_STORAGE_NAME = "com.zallenex.android.common.storage.global"

private const val HISTORY_STORAGE_NAME = "roke"

/**
 * The JVM getter is renamed because the default name would clash with the explicit
 * `getGlobalLocalStorage()` function below.
 */
@get:JvmName("globalLocalStorageValue")
val globalLocalStorage: LocalStorage by lazy {
    LocalStorage(
        GLOBAL_STORAGE_NAME
    )
}

@get:JvmName("historyLocalStorageValue")
val historyLocalStorage: LocalStorage by lazy {
    LocalStorage(
        HISTORY_STORAGE_NAME
    )
}

fun getGlobalLocalStorage() = globalLocalStorage

fun getHistoryLocalStorage() = historyLocalStorage
