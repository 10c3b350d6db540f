/*
 * ULog.upload hands an implementation the chosen files and a name, and the outcome comes back
 * through ResultCallback.
 */
package com.zallenex.android.ulog.print.file.upload

import com.zallenex.android.ulog.config.UConfig
import java.io.File

/**
 * Sends log files to a server.
 */
interface Uploader {
    interface ResultCallback {
        fun onUploadSuccess()

        fun onUploadFail()
    }

    fun upload(config: UConfig, files: List<File>, name: String, resultCallback: ResultCallback)
}
