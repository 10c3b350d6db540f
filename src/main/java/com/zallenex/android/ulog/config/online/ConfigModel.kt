package com.zallenex.android.ulog.config.online

interface ConfigModel {
    // If the log file is before ${logValidTime} day ,we will delete them auto
    val logValidTime: Int

    // Disk size to leave free on the phone
    val remainingDiskSize: Int

    // Auto cache dir's max size
    val maxCacheDirSize: Int

    /**
     * May be null, unlike the other fields.
     */
    val autoUploadWhiteList: List<String>?

    // single log file's size  , if file size out of range ,  save another file name
    val maxLogFileSize: Int
}
