/*
 * Holds the logger settings. The defaults are a "ulog" folder in the app's files dir, every level,
 * 7 days, a 50 MB folder, 2 MB files, a 20 MB free-space reserve, and the logcat and file
 * printers. The fields are plain vars read at write time, so changes apply from the next write.
 * File code reads the size limits through fileSizeLimit and diskReserve, which prefer the online
 * values.
 */
package com.zallenex.android.ulog.config

import android.content.Context
import android.util.Log
import com.zallenex.android.ulog.config.online.ConfigModel
import com.zallenex.android.ulog.config.online.ConfigUpdater
import com.zallenex.android.ulog.print.LogcatPrinter
import com.zallenex.android.ulog.print.Printer
import com.zallenex.android.ulog.print.file.FilePrinter
import com.zallenex.android.ulog.print.file.clean.Cleaner
import com.zallenex.android.ulog.print.file.clean.DefaultCleaner
import com.zallenex.android.ulog.print.file.encrypt.Encryptor
import com.zallenex.android.ulog.print.file.increment.DefaultIncrementer
import com.zallenex.android.ulog.print.file.increment.Incrementer
import com.zallenex.android.ulog.print.file.upload.Uploader
import java.io.File

/**
 * Logger setup, passed to ULog.init. Sizes are in bytes, logValidTime in days. An online config,
 * once fetched, overrides the positive values it carries.
 */
class UConfig @JvmOverloads constructor(
    val context: Context,
    var logDir: File = File(context.filesDir, "ulog"),
    var logLevel: Int = Log.VERBOSE,
    var logValidTime: Int = 7,
    var maxCacheDirSize: Int = 50 * 1024 * 1024,
    var maxLogFileSize: Int = 2 * 1024 * 1024,
    var remainingDiskSize: Int = 20 * 1024 * 1024,
    var uploader: Uploader? = null,
    var configUpdater: ConfigUpdater? = null,
    var encryptor: Encryptor? = null,
    var incrementer: Incrementer = DefaultIncrementer(),
    var cleaner: Cleaner = DefaultCleaner(),
    var printers: List<Class<out Printer>> = listOf(LogcatPrinter::class.java, FilePrinter::class.java)
) {
    /**
     * Volatile because LoggerJobService sets it on its own worker thread while printer threads
     * read it.
     */
    @Volatile
    var onlineConfig: ConfigModel? = null

    /**
     * A null or non-positive online value falls back: online 0 gives the local 2 MB default,
     * online 1048576 gives 1 MB.
     */
    fun fileSizeLimit(): Int = onlineConfig?.maxLogFileSize?.takeIf { it > 0 } ?: maxLogFileSize

    /**
     * The free space FilePrinter needs before opening a file, with the same fallback from the
     * online value to the local one.
     */
    fun diskReserve(): Int = onlineConfig?.remainingDiskSize?.takeIf { it > 0 } ?: remainingDiskSize
}
