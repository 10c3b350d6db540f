package com.zallenex.android.common.storage

private const val GLOBAL_STORAGE_NAME = "com.zallenex.android.common.storage.global"

private const val HISTORY_STORAGE_NAME = "roke"

val globalLocalStorage: LocalStorage by lazy {
    LocalStorage(
        GLOBAL_STORAGE_NAME
    )
}

/**
 * Created lazily on first access, so the global context must be ready by then.
 */
val historyLocalStorage: LocalStorage by lazy {
    LocalStorage(
        HISTORY_STORAGE_NAME
    )
}
