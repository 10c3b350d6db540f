/*
 * DownloadCallback with empty onStart and onProgress defaults, leaving the remaining callbacks
 * such as onFail and onSuccess to implementers.
 */
package com.zallenex.android.apk.updater.upgrade

interface ApkUpgradeCallback : IApkUpdater.DownloadCallback {

    override fun onStart() {}

    override fun onProgress(progress: Int, max: Int, unit: String) {}

}
