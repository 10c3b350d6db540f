/*
 * Replaces the default uncaught-exception handler with one that logs the crash, posts the log
 * asynchronously, spins about three seconds, then passes the crash to the previously installed
 * handler.
 */
package iot.everlong.tws.exception

import com.zallenex.android.ulog.ULog

class TryCatchHandler(private var orgHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        ULog.e(TAG, e)
        ULog.postAsync("异常", 3)
        // busy-wait 3 s before handing over to the original handler
        val curTime = System.currentTimeMillis()
        while (System.currentTimeMillis() - curTime <= 3000) {
        }
        orgHandler?.uncaughtException(t, e)
    }

    companion object {
        private const val TAG = "TryCatchHandler"

        @JvmStatic
        fun registeredExceptionHandler() {
            // Captures the current default before replacing it, so calling this twice chains two
            // wrappers.
            Thread.setDefaultUncaughtExceptionHandler(TryCatchHandler(Thread.getDefaultUncaughtExceptionHandler()))
        }
    }
}
