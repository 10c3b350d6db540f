/*
 * Single entry point for checking and downloading app updates. init must run first; until then
 * checkUpdate and apkDownload only record callbacks and log. checkUpdate weakly keeps the caller's
 * callback and passes the hint flags to the shared updater. apkDownload later joins that callback,
 * if it still exists, with the download callback in one wrapper. versionBo, apkConfig and isDebug
 * all read through the updater and give null or false before init.
 */
package com.zallenex.android.apk.updater

import android.content.Context
import android.util.Log
import com.zallenex.android.apk.updater.bo.IApkVersion
import com.zallenex.android.apk.updater.config.IApkConfig
import com.zallenex.android.apk.updater.upgrade.ApkUpdaterDecorator
import com.zallenex.android.apk.updater.upgrade.ApkUpgradeCallback
import com.zallenex.android.apk.updater.upgrade.ApkUpgradeCallbackWrapper
import com.zallenex.android.apk.updater.upgrade.DefaultApkUpdater
import com.zallenex.android.apk.updater.upgrade.IApkUpdater
import java.lang.ref.WeakReference
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ApkUpdateManager {
    private var apkUpdater: IApkUpdater? = null
    private var apkUpdaterCallback: WeakReference<ApkUpgradeCallback?>? = null
    @JvmOverloads
    @JvmStatic
    fun checkUpdate(
        context: Context,
        isToastHint: Boolean = false,
        isGainVersion: Boolean = false,
        callback: ApkUpgradeCallback? = null
    ) {
        // This replaces the previous callback on every call, even with null. Because the reference
        // is weak, a callback that has been collected is simply left out of a later download.
        apkUpdaterCallback = WeakReference(callback)
        if (isDebug) Log.d(
            "apkUpgrade",
            "checkUpdate apkUpdater is null=" + (apkUpdater == null)
        )
        if (apkUpdater != null) {
            // These flags stay on the shared updater until the next check changes them.
            apkUpdater!!.isToastHint = isToastHint
            apkUpdater!!.isGainVersion = isGainVersion
            apkUpdater!!.onCheck(context)
        }
    }

    @JvmStatic
    fun init(config: IApkConfig) {
        val updater = config.yourApkUpdater
        if (updater != null) {
            // The custom updater gets the config before it is wrapped, so the decorator sees it.
            updater.apkConfig = config
            apkUpdater = ApkUpdaterDecorator(updater)
        } else {
            apkUpdater = DefaultApkUpdater(config)
        }
        if (isDebug) Log.d("apkUpgrade", "apkUpgrade init finish")
    }

    internal fun apkDownload(
        apkVersion: IApkVersion?,
        callback: IApkUpdater.DownloadCallback
    ) {
        if (isDebug) Log.d(
            "apkUpgrade",
            "apkDownload apkUpdater is null=" + (apkUpdater == null) + " apkVersion=" + apkVersion
        )
        // The upgrade callback is listed before the download callback, which decides their order
        // in the wrapper.
        val callbacks: MutableList<IApkUpdater.DownloadCallback> = ArrayList()
        apkUpdaterCallback?.get()?.let { callbacks.add(it) }
        callbacks.add(callback)
        // Before init nothing is called, so neither callback hears anything.
        if (apkUpdater != null) apkUpdater!!.onDownload(
            apkVersion,
            ApkUpgradeCallbackWrapper(*callbacks.toTypedArray())
        )
    }

    @JvmStatic
    val versionBo: IApkVersion?
        get() = if (apkUpdater != null) apkUpdater!!.versionBo else null

    internal val apkConfig: IApkConfig?
        get() = if (apkUpdater != null) apkUpdater!!.apkConfig else null

    internal val isDebug: Boolean
        get() {
            if (apkUpdater != null && apkUpdater!!.apkConfig != null) {
                return apkUpdater!!.apkConfig!!.isDebug
            }
            return false
        }

    /**
     * The property getter already has the JVM name isDebug, so this function needs a different
     * name for Java callers.
     */
    @JvmName("isDebugCall") internal fun isDebug() = isDebug

}
