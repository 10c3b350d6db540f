/*
 * Describes one day for sign-in: a week number, a day, a formatted date string and whether that
 * day is signed. The model can turn the week number into a localized weekday name and check
 * whether its date is today.
 */
package com.zallenex.android.user.model

import com.zallenex.android.common.model.ViewType
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.user.R

data class SigninDateModel(
    var week: Int,
    var day: Int,
    var date: String,
    var signed: Boolean = false
): ViewType {
    fun toWeekStr(): String {
        // 1 maps to Sunday and 3 to 7 map to Tuesday through Saturday. Every other value, such as
        // 2, 0 or 8, falls to else and gives Monday.
        return when(week) {
            1 -> getString(R.string.user_sunday)
            3 -> getString(R.string.user_tuesday)
            4 -> getString(R.string.user_wednesday)
            5 -> getString(R.string.user_thursday)
            6 -> getString(R.string.user_friday)
            7 -> getString(R.string.user_saturday)
            else -> {
                getString(R.string.user_monday)
            }
        }
    }

    val isToday: Boolean get() {
        // This is a plain string comparison, so it holds only when date was produced in the same
        // format as toFormatStr of the current time.
        return date == System.currentTimeMillis().toFormatStr()
    }
}
