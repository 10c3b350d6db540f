/*
 * Shows short toasts from any thread and keeps at most one visible. A call made off the main
 * thread is reposted to it through postToUi, and each new toast cancels the previous one held in
 * sToast.
 */
package com.zallenex.android.apk.updater.utils

import android.content.Context
import android.os.Looper
import android.widget.Toast

import androidx.annotation.StringRes

/**
 * Toast 工具类
 */

private var sToast: Toast? = null

/**
 * 显示Toast
 */
fun Context?.showToast(@StringRes resId: Int) {
    if (this == null) return

    // The whole call is re-run on the main thread, so Toast.makeText and sToast are only touched
    // there.
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        postToUi { showToast(resId) }
        return
    }
    // Cancelling first replaces a toast that is still showing instead of queueing behind it.
    sToast?.cancel()
    sToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT)
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        postToUi {
            sToast?.show()
        }
    } else {
        sToast?.show()
    }
}

/**
 * 显示Toast
 */
fun Context?.showToast(hint: String) {
    if (this == null) return

    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        postToUi { showToast(hint) }
        return
    }
    sToast?.cancel()
    sToast = Toast.makeText(this, hint, Toast.LENGTH_SHORT)
    if (Thread.currentThread() != Looper.getMainLooper().thread) {
        postToUi {
            sToast?.show()
        }
    } else {
        sToast?.show()
    }
}
