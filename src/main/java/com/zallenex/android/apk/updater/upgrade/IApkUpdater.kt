/*
 * Contract for an update checker: it holds the config and the last parsed version, performs checks
 * and downloads, and reports download progress through DownloadCallback.
 */
package com.zallenex.android.apk.updater.upgrade

import android.content.Context
import com.zallenex.android.apk.updater.bo.IApkVersion
import com.zallenex.android.apk.updater.config.IApkConfig
import com.zallenex.android.apk.updater.dialog.ApkUpgradeDialog

interface IApkUpdater {
    var versionBo: IApkVersion?
    var apkConfig: IApkConfig?
    var isGainVersion: Boolean
    var isToastHint: Boolean
    fun onCheck(context: Context)
    fun onDownload(apkVersion: IApkVersion?, callback: DownloadCallback)
    /**
     * Default presentation that DefaultApkUpdater calls when a newer versionCode arrives;
     * implementations may override it.
     */
    fun showUpgradeDialog(context: Context?,versionBo: IApkVersion) {
        ApkUpgradeDialog.show(context, versionBo)
    }

    interface DownloadCallback {
        fun onStart()
        fun onProgress(progress: Int, max: Int, unit: String)
        fun onFail()
        fun onSuccess()
    }
}
