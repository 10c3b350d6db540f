/*
 * Keeps the notification config for the whole process in one LiveData and shows it as a banner on
 * top of an activity's content. requestNotifyConfig collects the API flow, publishes each value
 * and then passes it to showNotifyView. showNotifyView adds, reuses or removes a single NotifyView
 * found by its tag. Closing the banner stores its config in closedNotifyConfig, so a later equal
 * config removes the banner instead of showing it. Clicking it also opens the detail activity.
 */
package com.bravano.android.notify.viewmodel

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bravano.android.notify.api.ApiService
import com.bravano.android.notify.model.NotifyConfigBo
import com.bravano.android.notify.view.NotifyView
import com.bravano.android.notify.view.activity.NotifyDetailActivity
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.getStatusBarHeight
import com.zallenex.android.common.utils.runInCoroutineScopeMain
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

private const val TAG = "NotifyConfig"
/**
 * Top-level, so every caller in the process shares one value. It holds null until the first fetch
 * delivers a config.
 */
private val notifyConfigData = MutableLiveData<NotifyConfigBo?>()
/** The config whose banner was closed; it is not shown again in this process. */
private var closedNotifyConfig: NotifyConfigBo? = null

fun getNotifyConfigData(): LiveData<NotifyConfigBo?> = notifyConfigData

/** Fetches the notification config, publishes it and shows its banner on top of the activity. */
fun requestNotifyConfig(activity: Activity) {
    runInCoroutineScopeMain {
        // flowOn moves only the request upstream onto IO. catch logs a failure and ends the flow,
        // leaving the LiveData and any shown banner as they were.
        ApiServiceManager.getApiService(ApiService::class.java).getNotifyData()
            .flowOn(Dispatchers.IO)
            .catch { ULog.e(TAG, it) }
            .collectLatest {
                // Assigning value rather than posting it needs the collector to run on the main
                // thread. Observers get the config before the banner is updated.
                notifyConfigData.value = it
                showNotifyView(activity, it)
            }
    }
}

private fun showNotifyView(activity: Activity, bo: NotifyConfigBo) {
    // The request can finish after the activity has closed, and a finishing or destroyed activity
    // gets no banner.
    if (activity.isFinishing || activity.isDestroyed) return
    val container = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
    // The tag finds the banner added by an earlier call, so repeated fetches update one view
    // instead of stacking new ones.
    val shown = container.findViewWithTag<NotifyView>(TAG)
    // A config with neither title nor content, or the one the user closed, removes any banner
    // already shown.
    if ((bo.title.isNullOrEmpty() && bo.content.isNullOrEmpty()) || bo == closedNotifyConfig) {
        shown?.let { container.removeView(it) }
        return
    }
    val view = shown ?: NotifyView(activity).also {
        it.tag = TAG
        // Full width and wrap height, pushed down by the status bar height.
        container.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = getStatusBarHeight() })
    }
    view.setNotifyInfo(bo.title, bo.content)
    // Replaced on every call, so closing always refers to the latest bo. Removing the view means
    // the next fetch builds a new one.
    view.closeListener = { isClickNotify ->
        closedNotifyConfig = bo
        container.removeView(view)
        if (isClickNotify) activity.startActivity(Intent(activity, NotifyDetailActivity::class.java))
    }
}
