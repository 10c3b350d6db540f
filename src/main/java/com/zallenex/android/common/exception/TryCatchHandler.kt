/*
 * Installs a default uncaught-exception handler that logs the throwable, posts the log
 * asynchronously, holds the crashing thread for about three seconds, and then passes the exception
 * to the handler that was installed before it.
 */
package com.zallenex.android.common.exception

import com.zallenex.android.ulog.ULog

class TryCatchHandler(private var orgHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    companion object {
        private const val TAG = "TryCatchHandler"

        @JvmStatic
        fun registeredExceptionHandler() {
            Thread.setDefaultUncaughtExceptionHandler(
                TryCatchHandler(
                    Thread.getDefaultUncaughtExceptionHandler()
                )
            )
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        ULog.e(TAG,e)
        ULog.postAsync("异常", 3)
        val t1 = System.currentTimeMillis()
        // Spins for 3000 ms before the previous handler runs.
        while (System.currentTimeMillis() - t1 <= 3000) {
        }
        orgHandler?.uncaughtException(t,e)
    }

}
