/*
 * Measures how long the app's main pages stay in use and reports the previous span before a new
 * one starts. The lifecycle callbacks count main-page activities and stamp an end time on every
 * pause. On destroy they report the stored span and clear it. Every span is stored under the
 * single "app" key. AppOnlineDuration.startTime reports any span left in storage first. Timing
 * restarts at once if main pages remain, and otherwise when the next main page is created.
 */
package iot.everlong.tws.statistics

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.ulog.ULog

import iot.everlong.tws.tool.globalViewModel

class OnlineDuration : Application.ActivityLifecycleCallbacks {

    /**
     * 此类实现在线时长的功能
     */
    class AppOnlineDuration : IOnlineDuration {

        override var startTime: Long =
            0L

        override var onlineDuration: Long =
            0L

        override fun isMainPageActivity() = true


        /**
         * 此处添加在线时长的逻辑，需要确保
         * : 上一次在线时长已经上传成功
         */
        override fun startTime(pageName: String?) {
            reportDuration(pageName) {
                super.startTime(pageName)
            }
        }

        fun reportDuration(
            pageName: String?,
            finishCallback: () -> Unit
        ) {
            val oldStarTime = getOldStarTime(pageName)
            val oldEndTime = getOldEndTime(pageName)
            // Integer division gives whole minutes: 150000 ms between the stored start and end
            // gives 2, and anything under 60000 gives 0.
            val oldDuration = (oldEndTime - oldStarTime) / MINUTE_UNIT
            ULog.d(IOnlineDuration.TAG, "reportDuration oldDuration=$oldDuration")

            // Cleared sentinels give -1 ms and spans under a minute give 0, so nothing is reported
            // and the callback runs at once.
            if (oldDuration <= 0) {
                finishCallback.invoke()
                return
            }

            val reportTime = System.currentTimeMillis().toFormatStr()

//            对接在线时长的接口
            globalViewModel.reportOnline(reportTime, oldDuration.toString(), finishCallback)


        }

        companion object {
            private const val MINUTE_UNIT = 60000
        }

    }

    companion object {


        private const val MAIN_APP = "app"
    }


    /**
     * app 的 start 时间只会记录一次
     */
    private val appOnlineDuration by lazy {
        AppOnlineDuration()
    }

    private var mainPageCount = 0

    private var restartPending = false

    init {
        // Runs at construction, so a span left in storage by an earlier process is reported before
        // a new start is recorded.
        appOnlineDuration.startTime(MAIN_APP)
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is IOnlineDuration && activity.isMainPageActivity()) {
            mainPageCount++
            if (restartPending) {
                restartPending = false
                appOnlineDuration.startTime(MAIN_APP)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {

        if (activity is IOnlineDuration && activity.isMainPageActivity()) {
            // Each pause overwrites the end time, so the stored span ends at the last pause.
            appOnlineDuration.endTime(MAIN_APP)
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
//        当主页销毁了，调用清除方法，下次重新开始计时
        if (activity is IOnlineDuration && activity.isMainPageActivity()) {
            mainPageCount--
            appOnlineDuration.reportDuration(MAIN_APP) {
                // Clearing comes before the restart so the new start does not report the same span
                // twice. With no main pages left, restartPending defers the restart to
                // onActivityCreated.
                appOnlineDuration.clear(MAIN_APP)
                if (mainPageCount > 0) appOnlineDuration.startTime(MAIN_APP) else restartPending = true
            }
        }
    }
}
