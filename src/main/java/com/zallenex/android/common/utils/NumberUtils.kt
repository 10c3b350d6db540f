/*
 * Formats an Int as a short string with a Chinese unit suffix. Results are cached in a
 * WeakHashMap, so entries can vanish once their boxed key is collected, and values below 10000
 * come back as plain digits.
 */
package com.zallenex.android.common.utils

import java.util.WeakHashMap

/**
 * 整数展示单位
 */
private val cacheNumMap by lazy {
    WeakHashMap<Int, String?>()
}
fun Int.toDisplayUnit(): String {
    //缓存
    var ret:String? = cacheNumMap[this]
    if (!ret.isNullOrEmpty()) {
        return ret
    }
    val units = arrayOf("", "万", "亿")
    val divider = intArrayOf(10000, 100000000, 1000000000)

    // Each divider the value reaches overwrites ret, so the last one reached decides the result.
    divider.forEachIndexed { index, value ->
        if (this >= value) {
            val num = this / value % 10000
            ret =
                if (num < 1000) (num / 100.0).toString() + "千" + units[index]
                else (num / 10000.0).toString() + units[index]
        }
    }
    cacheNumMap[this] = ret
    return ret ?: this.toString()
}
