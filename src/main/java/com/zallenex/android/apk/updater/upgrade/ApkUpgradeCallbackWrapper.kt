/*
 * Fans each download event out to all wrapped callbacks on the main thread. Every event goes
 * through run, which first cancels any earlier dispatch still queued in the shared scope, so a
 * burst of progress updates collapses to the latest. onFail and onSuccess then drop the scope.
 */
package com.zallenex.android.apk.updater.upgrade

import android.util.Log

import com.zallenex.android.apk.updater.ApkUpdateManager

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class ApkUpgradeCallbackWrapper(
    private vararg val innerApkUpgradeCallbacks: IApkUpdater.DownloadCallback
) : IApkUpdater.DownloadCallback {

    private var coroutineScope: CoroutineScope? = null

    private fun run(action: IApkUpdater.DownloadCallback.() -> Unit) {
        // Drop pending dispatches but keep the scope usable for this one
        coroutineScope?.coroutineContext?.cancelChildren()
        if (coroutineScope == null) {
            // Created lazily; a callback exception is only logged, in debug builds, instead of
            // crashing.
            coroutineScope = CoroutineScope(
                Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                    if (ApkUpdateManager.isDebug) {
                        Log.d("apkUpgrade", throwable.stackTraceToString())
                    }
                })
        }


        coroutineScope?.launch {
            // A throw from one callback skips the remaining callbacks for this event.
            innerApkUpgradeCallbacks.forEach {
                action(it)
            }
        }
    }

    override fun onFail() {
        run { onFail() }
        // Cleared after launching, so the final event stays in the old scope and later events
        // cannot cancel it.
        coroutineScope = null
    }

    override fun onSuccess() {
        run { onSuccess() }
        coroutineScope = null
    }

    override fun onProgress(progress: Int, max: Int, unit: String) {
        run { onProgress(progress, max, unit) }
    }

    override fun onStart() {
        run { onStart() }
    }
}
