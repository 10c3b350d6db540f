/*
 * Forwards ARouter's logger calls to ULog and uses the fixed tag "ARouterLog" whenever the
 * caller's tag is null.
 */
package iot.everlong.tws.log

import com.alibaba.android.arouter.facade.template.ILogger
import com.zallenex.android.ulog.ULog

class ARouterLog : ILogger {
    companion object {
        private const val TAG = "ARouterLog"
    }

    override fun error(tag: String?, message: String?) {
        ULog.e(tag ?: TAG, message)
    }

    /**
     * Only the throwable is passed to ULog here, and message is not written.
     */
    override fun error(tag: String?, message: String?, e: Throwable?) {
        ULog.e(tag ?: TAG, e)
    }

    override fun debug(tag: String?, message: String?) {
        ULog.d(tag ?: TAG, message)
    }

    override fun getDefaultTag(): String {
        return TAG
    }

    override fun info(tag: String?, message: String?) {
        ULog.i(tag ?: TAG, message)
    }

    /**
     * Always true; monitor() writes its messages at debug level under the default tag.
     */
    override fun isMonitorMode(): Boolean {
        return true
    }

    override fun monitor(message: String?) {
        ULog.d(TAG, message)
    }

    /**
     * This switch changes no behaviour. Its flag value is only written to the debug log, and
     * showStackTrace below does the same.
     */
    override fun showLog(isShowLog: Boolean) {
        ULog.d(TAG, isShowLog)
    }

    override fun showStackTrace(isShowStackTrace: Boolean) {
        ULog.d(TAG, isShowStackTrace)
    }

    /**
     * Warnings are written at info level.
     */
    override fun warning(tag: String?, message: String?) {
        ULog.i(tag ?: TAG, message)
    }
}
