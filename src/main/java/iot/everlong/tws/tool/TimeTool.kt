/*
 * Static wrapper that lets Java callers get today's date string from DateTool.
 */
package iot.everlong.tws.tool

object TimeTool {
    /** Today as "yyyy-MM-dd", the default format of toTimeMillis. */
    @JvmStatic
    fun getToday(): String = DateTool.getTodayStr()
}
