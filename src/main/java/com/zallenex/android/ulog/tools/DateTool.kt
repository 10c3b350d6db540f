/*
 * DefaultIncrementer and ULog's upload use this for file names and file age. Each instance has its
 * own SimpleDateFormat, which is not thread-safe.
 */
package com.zallenex.android.ulog.tools

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Dates of log file names, as "yyyy-MM-dd" in local time.
 */
class DateTool {
    /**
     * Strict parsing, so impossible dates fail to parse instead of rolling over into valid ones.
     */
    private val format = SimpleDateFormat(PATTERN, Locale.US).apply { isLenient = false }

    /**
     * A null or unreadable text gives null instead of throwing.
     */
    private fun parse(date: String?): Date? = try {
        date?.let { format.parse(it) }
    } catch (e: Exception) {
        null
    }

    fun today(): String = format.format(Date())

    /** Days from date to today; negative for a future or unreadable date. */
    fun calculateFewDay(date: String?): Int {
        val d = parse(date) ?: return -1
        val t = parse(today()) ?: return -1
        // Divides by the day length as a double and rounds, so a 23- or 25-hour day still counts
        // as one: 172800000 ms back gives 2.
        return ((t.time - d.time) / DAY_MS).roundToInt()
    }

    /** -1, 0 or 1 as date1 is before, equal to or after date2; -2 when either cannot be read. */
    fun compareTowDate(date1: String?, date2: String?): Int {
        val d1 = parse(date1) ?: return -2
        val d2 = parse(date2) ?: return -2
        return d1.compareTo(d2)
    }

    companion object {
        const val PATTERN = "yyyy-MM-dd"
        /**
         * A Double, so the division in calculateFewDay is not truncated.
         */
        private const val DAY_MS = 24 * 3600 * 1000.0
    }
}
