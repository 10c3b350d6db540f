/*
 * Serializable contract for the version fields a model class given to setModelClass must expose;
 * DefaultApkVersionBo implements it.
 */
package com.zallenex.android.apk.updater.bo

import java.io.Serializable

interface IApkVersion : Serializable {
    var versionCode: Long
    var versionName: String?
    var updateContent: String?
    var isForcedUpgrade: Boolean
    var apkDownloadUrl: String?
}
