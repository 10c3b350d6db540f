/*
 * Picks a display unit for a byte count: getMaxUnitDivisor finds the power of 1024 to divide by,
 * and getMaxUnit names it.
 */
package com.zallenex.android.apk.updater.utils

/**
 * 自动单位换算
 * @receiver 需要换算的大小，以bit为单位
 */
fun Long.autoBitUnit(): Int {
    return if (this < 1024) this.toInt() else (this / 1024).autoBitUnit()
}

/**
 * 返回最大单位
 * @receiver 单位对应的除数
 */
@Unit
fun Long.getMaxUnit(): String {
    // Any divisor other than 1, 1024 or 1024*1024 maps to "GB".
    return when {
        this == 1L -> "B"
        this == 1024L -> "KB"
        this == 1024 * 1024L -> "MB"
        else -> "GB"
    }
}

/**
 * 返回最大的单位对应的除数
 * @receiver 原始大小 以byte为单位
 * @param level 递增的级别量级
 */
fun Long.getMaxUnitDivisor(level: Int = 1): Long {
    // Each recursion divides by 1024 and raises level. For example, 3,000,000 becomes 2929, then 2
    // at level 3, giving a divisor of 1024*1024, which is "MB".
    var divider = 1L
    if (this < 1024) {
        for (i in 1 until level) {
            divider = 1024L * divider
        }
    } else {
        divider = (this / 1024).getMaxUnitDivisor(level + 1)
    }
    return divider
}
