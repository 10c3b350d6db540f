/*
 * Default IApkVersion data class: versionCode defaults to -1 and the text fields to null, while
 * isForcedUpgrade and apkDownloadUrl must be passed.
 */
package com.zallenex.android.apk.updater.bo

data class DefaultApkVersionBo(
        override var versionCode: Long = -1,
        override var versionName: String? = null,
        override var updateContent: String? = null,
        override var isForcedUpgrade: Boolean,
        override var apkDownloadUrl: String?
) : IApkVersion
