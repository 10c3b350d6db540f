/*
 * Tracks whether the app is in the foreground from lifecycle events. ON_START sets the shared
 * isAppInForeground flag and asks the work service to refresh its global config, and ON_STOP
 * clears the flag. Other events are only logged.
 */
package com.zallenex.android.common.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.ulog.ULog

/**
 * 应用生命周期观察者
 *
 */
class ApplicationLifecycleObserverImpl : LifecycleEventObserver {

    companion object {
        private const val TAG = "ApplicationLifecycleObserverImpl"
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        ULog.d(TAG, "onStateChanged event=$event source=$source")

        if (event == Lifecycle.Event.ON_START) {
            isAppInForeground = true
            // The refresh is skipped when ServiceManager has no workService.
            ServiceManager.workService?.updateGlobalConfig()
        }

        if (event == Lifecycle.Event.ON_STOP) {
            isAppInForeground = false
        }
    }
}
