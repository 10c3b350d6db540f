/*
 * Wraps CommonTool.handleResponse so a throwing decode is logged with its stack trace and becomes
 * null.
 */
package iot.everlong.tws.tool

import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage

object ResponseTool {
    private const val TAG = "ResponseTool"

    /**
     * The decoded frame, or null for a key frame or a frame that cannot be decoded.
     */
    @JvmStatic
    fun handleResponse(bytes: ByteArray): BleMessage? = try {
        // Only Exception is caught; other Throwables still propagate to the caller.
        CommonTool.handleResponse(bytes)
    } catch (e: Exception) {
        ULog.e(TAG, e.stackTraceToString())
        null
    }
}
