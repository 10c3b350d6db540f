/*
 * Makes a new formatter in the default locale on every call, so no formatter is shared.
 */
package iot.everlong.tws.tool

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTool {
    /** Today as "yyyy-MM-dd". */
    @JvmStatic
    fun getTodayStr(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
