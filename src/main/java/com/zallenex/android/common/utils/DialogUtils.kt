/*
 * Shows a dialog only when it is non-null, its context passes the alive check and it isn't already
 * showing. Any exception from show is logged and not rethrown.
 */
package com.zallenex.android.common.utils

import android.app.Dialog
import com.zallenex.android.ulog.ULog

private const val TAG = "DialogUtils"

fun Dialog?.safeShow() {
    if (this == null) return
    // 判断Activity是否存活
    if (!context.isAliveOfActivity()) {
        ULog.d("DialogUtils", "context is not alive")
        return
    }
    try {
        ULog.d(TAG, "isShowing=${isShowing}")
        if (!isShowing) {
            show()
        }
    } catch (e: Exception) {
        ULog.e(TAG, e)
    }
}
