/*
 * A message captures its time and the caller's thread name as it is built, which is on the logging
 * thread, not the printer thread.
 */
package com.zallenex.android.ulog.core.message

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One log line: android.util.Log level, tag, text, the time it was logged and the calling thread.
 */
class UMessage(
    val level: Int,
    val tag: String,
    val msg: String,
    val time: Long = System.currentTimeMillis(),
    val threadName: String = Thread.currentThread().name
) {
    /**
     * The level is used as an index into LEVELS: Log.DEBUG (3) gives 'D', and a level outside 0..7
     * gives '?'.
     */
    fun levelName(): Char = LEVELS.getOrElse(level) { '?' }

    /** The line written to files: "yyyy-MM-dd HH:mm:ss.SSS D/tag [thread]: msg". */
    fun format(): String = "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(time))} ${levelName()}/$tag [$threadName]: $msg"

    companion object {
        /**
         * Indexes 0 and 1 are unused because Android levels start at VERBOSE = 2, which maps to V
         * through ASSERT = 7, which maps to A.
         */
        private const val LEVELS = "??VDIWEA"
    }
}
