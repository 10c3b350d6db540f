/*
 * Converts between date strings and epoch milliseconds, reads day fields from a timestamp, lists
 * the dates of the current week and builds a countdown label. Parsing and formatting share one
 * lazily created SimpleDateFormat. Its pattern is switched on demand while a lock is held on that
 * instance, so toTimeMillis, toFormatStr and toFormat all depend on that shared state. The day and
 * weekday lookups reuse one shared Calendar and set its time before each read.
 */
package com.zallenex.android.common.utils

import android.annotation.SuppressLint
import com.zallenex.android.common.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

const val YEAR_MONTH_FORMAT = "yyyy-MM"
const val YEAR_MONTH_DAY_FORMAT = "yyyy-MM-dd"
const val CHINES_ALL_FORMAT = "yyyy-MM-dd HH:mm:ss"
const val DATE_ALL_FORMAT = "yyyy-MM-dd HH-mm-ss"
const val MONTH_DAY_FORMAT = "MM-dd"
const val MONTH_DAY_HOUR_FORMAT = "MM-dd HH:mm"
const val ALL_DATE_FORMAT = "yyyyMMddHHmmss"

/**
 * Reads the receiver as a full date-time string and then reformats it. A null receiver yields the
 * current time. Text that doesn't match the full pattern makes the parse throw ParseException.
 */
fun String?.toFormat(format: String = YEAR_MONTH_DAY_FORMAT): String? {
    return toTimeMillis(format = CHINES_ALL_FORMAT).toFormatStr(format)
}

/**
 * 24 × 60 × 60 × 1000 = 86,400,000, kept as a Long.
 */
const val DAY_MILLIS = 24 * 60 * 60 * 1000L

private val mDateFormat: SimpleDateFormat by lazy {
    SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.getDefault())
}

private val calendar by lazy {
    Calendar.getInstance()
}

fun Long.toDay(): Int {
    calendar.timeInMillis = this
    return calendar[Calendar.DAY_OF_MONTH]
}

/**
 * Returns Calendar's DAY_OF_WEEK value, where Sunday is 1 and Saturday is 7.
 */
fun Long.toWeek(): Int {
    calendar.timeInMillis = this
    return calendar[Calendar.DAY_OF_WEEK]
}

@get:JvmName("weekDaysValue")
val weekDays: MutableList<String>
    get() = getWeekDays()

fun getWeekDays(): MutableList<String> {
    val format = SimpleDateFormat(YEAR_MONTH_DAY_FORMAT, Locale.getDefault())
    val cal = Calendar.getInstance()
    // 获取本周一的日期
    val startDate = (cal.clone() as Calendar).apply {
        // Making Monday the week start keeps both DAY_OF_WEEK sets inside the same
        // Monday-to-Sunday week. So on a Sunday, the start moves back to the previous Monday
        // rather than forward.
        firstDayOfWeek = Calendar.MONDAY
        set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
    }
    // 获取本周日的日期
    val endDate = (cal.clone() as Calendar).apply {
        firstDayOfWeek = Calendar.MONDAY
        set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
    }
    // 每天的日期数据
    val weekEveryDate = mutableListOf<String>()
    // 分别添加本周日期至数组
    var temp = startDate.time
    val endTime = endDate.time
    // Both ends keep the current time of day, so stepping one day at a time lands exactly on
    // Sunday and the inclusive check yields seven dates.
    while (!temp.after(endTime)) {
        weekEveryDate.add(format.format(temp))
        temp = Calendar.getInstance().apply {
            time = temp
            add(Calendar.DATE, 1)
        }.time
    }
    return weekEveryDate
}

fun String?.toTimeMillis(
    format: String = YEAR_MONTH_DAY_FORMAT,
    defaultTime: Long = System.currentTimeMillis(),
): Long {
    if (this == null) return defaultTime
    return synchronized(mDateFormat) {
        // The pattern is changed only when it differs. The lock keeps the pattern switch and the
        // parse together, because toFormatStr uses the same formatter.
        if (format != mDateFormat.toPattern()) mDateFormat.applyPattern(format)
        val date = mDateFormat.parse(this)
        date?.time ?: defaultTime
    }
}

fun Long.toFormatStr(format: String = YEAR_MONTH_DAY_FORMAT): String {
    return synchronized(mDateFormat) {
        if (format != mDateFormat.toPattern()) mDateFormat.applyPattern(format)
        mDateFormat.format(Date(this))
    }
}

/**
 *  倒计时截止时间
 */
@SuppressLint("StringFormatInvalid")
fun timeUntilEnd(endTimeStr: String?): String {
    val currentTime = System.currentTimeMillis()
    // 将类型时间转换为时间戳
    val endTime = try {
        endTimeStr.toTimeMillis(CHINES_ALL_FORMAT, currentTime)
    } catch (e: ParseException) {
        currentTime
    }
    // Example: 90,061,000 ms remaining gives day 1, year 0, remainingDays 1, hours 1, minutes 1
    // and seconds 1, so the day string is chosen. A year counts as 365 days.
    val timeDifference = endTime - currentTime

    // 计算剩余时间
    return if (timeDifference > 0) {
        val day = TimeUnit.MILLISECONDS.toDays(timeDifference)
        val year = day / 365
        val remainingDays = day % 365
        val hours = TimeUnit.MILLISECONDS.toHours(timeDifference) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeDifference) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeDifference) % 60
        when {
            // 结束年沉默期
            year > 0 -> R.string.common_remain_year_end_silence.idToString(formatArgs = *arrayOf(year))
            // 结束天沉默期
            remainingDays > 0 -> R.string.common_remain_day_end_silence.idToString(formatArgs = *arrayOf(remainingDays))
            // 结束小时沉默期
            hours > 0 -> R.string.common_remain_hour_end_silence.idToString(formatArgs = *arrayOf(hours))
            // 结束分钟沉默期
            minutes > 0 -> R.string.common_remain_minutes_end_silence.idToString(formatArgs = *arrayOf(minutes))
            // 结束秒沉默期
            else -> R.string.common_remain_seconds_end_silence.idToString(formatArgs = *arrayOf(seconds))
        }
    } else {
        // 结束
        "end"
    }
}
