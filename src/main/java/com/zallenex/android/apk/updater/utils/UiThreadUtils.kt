/*
 * Holds one shared main-looper Handler, with helpers to post, delay and remove work on the UI
 * thread; the toast helpers depend on postToUi.
 */
package com.zallenex.android.apk.updater.utils

import android.os.Handler
import android.os.Looper

/**
 * UI线程辅助方法
 */

/**
 * 主线程的handler
 */
private val sUiHandler by lazy { Handler(Looper.getMainLooper()) }

fun Any?.sUiClean() {
    // Removes pending callbacks and messages whose token is this receiver; a null receiver clears
    // everything queued on the handler.
    sUiHandler.removeCallbacksAndMessages(this)
}

fun Runnable?.sUiPost() {
    if (this == null) return
    sUiHandler.post(this)
}

fun Runnable?.sUiPostDelay(delay: Long) {
    if (this == null) return
    sUiHandler.postDelayed(this, delay)
}

fun Runnable?.sUiRemoveCallback() {
    if (this == null) return
    sUiHandler.removeCallbacks(this)
}

fun Any?.sUiRemoveMessage(what: Int) {
    sUiHandler.removeMessages(what, this)
}

fun postToUi(runnable: Runnable) {
    sUiHandler.post(runnable)
}

fun postDelayToUi(runnable: Runnable, delay: Long) {
    sUiHandler.postDelayed(runnable, delay)
}
