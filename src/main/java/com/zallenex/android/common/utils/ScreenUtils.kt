/*
 * Returns the screen height in pixels from displayMetrics, which falls back to system metrics.
 */
package com.zallenex.android.common.utils

object ScreenUtils {
    fun getScreenHeight(): Int = displayMetrics.heightPixels
}
