/*
 * Stores start and end timestamps for each page in globalLocalStorage, under keys made from a
 * prefix plus the page name. The start time and the last computed duration are also kept in the
 * implementer's properties. startTime must run before endTime, because endTime measures from the
 * in-memory startTime and not from the stored one. getOld* read back values left by an earlier
 * session, and clear resets them to sentinels.
 */
package iot.everlong.tws.statistics

import com.zallenex.android.common.storage.globalLocalStorage
import com.zallenex.android.ulog.ULog

interface IOnlineDuration {

    fun isMainPageActivity() = false

    var startTime: Long

    var onlineDuration: Long

    /**
     * @param pageName 如果传的 pageName 就以 pageName 做 key，不传以 当前类名做 key
     */
    fun startTime(pageName: String? = javaClass.simpleName) {
        // The string template turns a null pageName into "null", so a null name still gets its own
        // key.
        val startTimeKey = "${START_TIME_KEY}${pageName}"
        startTime = System.currentTimeMillis()
        ULog.d(TAG, "startTime key=$startTimeKey start=$startTime")
        globalLocalStorage.put(startTimeKey, startTime)
    }

    fun endTime(pageName: String? = javaClass.simpleName) {
        val endTimeKey = "${END_TIME_KEY}${pageName}"
        val endTime = System.currentTimeMillis()
        onlineDuration = endTime - startTime
        ULog.d(TAG, "endTime key=$endTimeKey onlineDuration=$onlineDuration")
        globalLocalStorage.put(endTimeKey, endTime)
    }

    /**
     * @return 返回旧的在线时长的开始时间，-1 无效，大于 0 则有效
     */
    fun getOldStarTime(pageName: String? = javaClass.simpleName): Long {
        val startTimeKey = "${START_TIME_KEY}${pageName}"
        val oldStarTime = globalLocalStorage.getLong(startTimeKey, -1)
        return oldStarTime
    }

    /**
     * @return 返回旧的在线时长的结束时间，-2 无效，大于 0 则有效
     */
    fun getOldEndTime(pageName: String? = javaClass.simpleName): Long {
        val endTimeKey = "${END_TIME_KEY}${pageName}"
        val oldEndTime = globalLocalStorage.getLong(endTimeKey, -2)
        return oldEndTime
    }

    /**
     * 清除本地缓存的在线时长
     */
    fun clear(pageName: String? = javaClass.simpleName) {
        val startTimeKey = "${START_TIME_KEY}${pageName}"
        // With these sentinels, a cleared pair reads as end minus start = -2 - (-1) = -1, which
        // callers can treat as no duration.
        globalLocalStorage.put(startTimeKey, -1)

        val endTimeKey = "${END_TIME_KEY}${pageName}"
        globalLocalStorage.put(endTimeKey, -2)
    }


    companion object {
        const val TAG = "OnlineDuration"
        private const val START_TIME_KEY = "key#online_duration#start_time_"
        private const val END_TIME_KEY = "key#online_duration#end_time_"
    }
}
