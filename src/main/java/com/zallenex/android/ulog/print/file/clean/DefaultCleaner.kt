/*
 * Prunes a log cache directory by total size and judges single files by age, preferring a positive
 * online setting over the local one for each limit. onCleanBefore measures the directory and, once
 * it reaches the limit, sorts its files by the date in their names and deletes them in that order
 * until the size drops below the limit. shouldClean compares a file's name date with its valid
 * time. Both share one lazily built DateTool, created without thread synchronization.
 */
package com.zallenex.android.ulog.print.file.clean

import com.zallenex.android.ulog.config.UConfig
import com.zallenex.android.ulog.extend.getFileSize
import com.zallenex.android.ulog.extend.splitFileNameInDate
import com.zallenex.android.ulog.tools.DateTool
import java.io.File

class DefaultCleaner : Cleaner {

    private val dateTool by lazy(mode = LazyThreadSafetyMode.NONE) {
        DateTool()
    }


    override fun onCleanBefore(config: UConfig, cacheDirFile: File): Array<File>? {

        //read config value ,online 最高优先级
        val maxCacheDirSize = config.onlineConfig?.maxCacheDirSize ?: -1
        // A missing or non-positive online value falls back to the local limit.
        val tmpCacheDirSize = if (maxCacheDirSize <= 0) {
            config.maxCacheDirSize
        } else {
            maxCacheDirSize
        }

        val fileSize = cacheDirFile.getFileSize()
        // Below the limit nothing is deleted and callers get null instead of a listing.
        if (fileSize < tmpCacheDirSize) {
            return null
        }

        val fileList: Array<File>? = cacheDirFile.listFiles()
        if (!fileList.isNullOrEmpty()) {
            //sort and delete files when MaxLogFolderSize arrive limit.
            try {
                // Any exception from sorting or deleting is only printed, and the directory is
                // still re-listed.
                sortAndDelete(fileList, cacheDirFile, tmpCacheDirSize.toDouble())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return cacheDirFile.listFiles()
    }

    override fun shouldClean(config: UConfig, targetFile: File): Boolean {
        val logValidTime = config.onlineConfig?.logValidTime ?: -1
        val tmpValidTime = if (logValidTime <= 0) {
            config.logValidTime
        } else {
            logValidTime
        }

        val logDate = targetFile.splitFileNameInDate()

        val ageInDays = dateTool.calculateFewDay(logDate)
        // A negative age, or one at or past the valid time, marks the file for cleaning: with 7
        // days, ages 7 and -1 return true and 6 returns false.
        return ageInDays < 0 || ageInDays >= tmpValidTime
    }


    private fun sortAndDelete(fileList: Array<File>, cacheDirFile: File, maxLogFolderSize: Double) {
        //sort file
        fileList.sortWith { o1: File, o2: File ->
            val result = dateTool.compareTowDate(o1.splitFileNameInDate(), o2.splitFileNameInDate())
            // When the date comparison returns -2, modification times decide the order.
            if (result == -2) {
                val target1 = o1.lastModified()
                val target2 = o2.lastModified()

                if (target1 < target2) {
                    return@sortWith -1
                } else if (target1 == target2) {
                    return@sortWith 0
                }

                return@sortWith 1
            }
            result
        }

        //size check
        for (f in fileList) {
            f.delete()
            // The size is measured again after each delete, so files later in the sorted order
            // survive once the directory is under the limit.
            if (cacheDirFile.getFileSize() < maxLogFolderSize) {
                break
            }
        }
    }
}
