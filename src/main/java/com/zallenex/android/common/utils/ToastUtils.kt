/*
 * Shows short toasts on the main thread and keeps only the latest one: each new message cancels
 * the previous toast before it shows. Calls from other threads are posted to the main looper.
 */
package com.zallenex.android.common.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.zallenex.android.ulog.ULog

object ToastUtils {

    private const val TAG = "ToastUtils"
    private var mToast: Toast? = null
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    private fun realShowToast(message: String) {
        if (mToast != null) {
            mToast!!.cancel()
        }
        val toast = Toast.makeText(getGlobalContext(), message, Toast.LENGTH_SHORT)
        toast.show()
        mToast = toast
    }

    private fun showToast(message: String?) {
        // Null or empty text is logged and dropped, so no toast appears.
        if (message.isNullOrEmpty()) {
            ULog.d(TAG, "showToast message is empty")
            return
        }

        if (Thread.currentThread() != Looper.getMainLooper()?.thread) {
            mainHandler.post {
                realShowToast(message)
            }
        } else {
            realShowToast(message)
        }
    }

    fun show(message: String?) {
        showToast(message)
    }

    fun show(@StringRes msgResId: Int) {
        // The resource is turned into text first and then handled like any other message.
        show(getString(msgResId))
    }

}
