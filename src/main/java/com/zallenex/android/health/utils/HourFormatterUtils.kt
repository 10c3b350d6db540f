/*
 * Converts timestamps, in the device's default time zone, to chart hours and to the bounds of a
 * calendar day.
 */
package com.zallenex.android.health.utils

import java.util.Calendar

/**
 * Chart x values: the time of day in hours (0 to 24).
 */
object HourFormatterUtils {

    /**
     * Milliseconds are dropped. Example: 13:30:36 gives 13 + 30/60 + 36/3600 = 13.51.
     */
    fun toMillisToHour(millis: Long): Float {
        val calendar = Calendar.getInstance().apply { timeInMillis = millis }
        return calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f +
                calendar.get(Calendar.SECOND) / 3600f
    }

    /** Start of the day holding millis, in local time. */
    fun dayStart(millis: Long): Long {
        return Calendar.getInstance().apply {
            timeInMillis = millis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /** Start of the day after the one holding millis. */
    fun nextDayStart(millis: Long): Long {
        return Calendar.getInstance().apply {
            timeInMillis = dayStart(millis)
            // Adds one calendar day, not 24 hours, so the result lands on the next midnight even
            // on days that have 23 or 25 hours.
            add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
    }
}
