/*
 * Adds 0.5 before truncating to round, so 10 dp at density 2.75 is 28 px.
 */
package iot.everlong.tws.tool

import android.content.Context

object DensityUtil {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
