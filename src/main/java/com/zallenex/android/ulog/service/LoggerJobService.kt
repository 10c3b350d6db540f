/*
 * Runs on JobIntentService's background thread; only results that are a ConfigModel change logger
 * state.
 */
package com.zallenex.android.ulog.service

import android.content.Intent
import androidx.core.app.JobIntentService
import com.zallenex.android.ulog.ULog
import com.zallenex.android.ulog.config.online.ConfigModel

/**
 * Runs the logger's background jobs; a fetched online config is handed to ULog.
 */
class LoggerJobService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        // Without the extra, the type is -1, so nothing runs unless a service was registered for
        // it.
        val result = JobService.getService(intent.getIntExtra("jobType", -1))?.doWork(intent)
        if (result is ConfigModel) {
            // Dropped when ULog has no config; FilePrinter then reads the new limits on its next
            // file check.
            ULog.config?.onlineConfig = result
        }
    }
}
