/*
 * FilePrinter calls both methods, in this order, each time it opens a log file; only plain files
 * are deleted.
 */
package com.zallenex.android.ulog.print.file.clean

import com.zallenex.android.ulog.config.UConfig
import java.io.File

/**
 * Cleans the log folder: onCleanBefore trims it by size (null when nothing needed trimming), then
 * each remaining file for which shouldClean is true is deleted.
 */
interface Cleaner {
    fun onCleanBefore(config: UConfig, cacheDirFile: File): Array<File>?

    fun shouldClean(config: UConfig, targetFile: File): Boolean
}
