/*
 * Holds check-in coins, the dates already checked in, and weekCoins, which defaults to 1, not 0.
 */
package com.zallenex.android.user.api.bo

data class ClockListBo(
    var clockCoins: Int = 0,
    var clockDays: List<String>? = null, // 已打卡日期
    var weekCoins: Int = 1
)
