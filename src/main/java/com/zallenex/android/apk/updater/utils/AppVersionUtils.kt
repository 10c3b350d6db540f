/*
 * Reads the running app's own version code and name from the package manager, through one shared
 * lookup that turns a null context or any lookup failure into null, so callers get -1 or an empty
 * string instead of an exception.
 */
package com.zallenex.android.apk.updater.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build

/**
 * 应用版本辅助工具类
 */

private var sAppVersionCode: Long = -1
private var sAppVersionName: String? = null

/**
 * 当前应用版本Code
 */
fun Context?.getAppVersionCode(): Long {
    // From Android P on the long version code is read; older releases only expose the int
    // versionCode, which is widened to Long.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        getAppPackageInfo(this)?.longVersionCode ?: -1
    } else {
        getAppPackageInfo(this)?.versionCode?.toLong() ?: -1
    }
}

/**
 * 获取应用版本包信息
 * @param context 上下文
 * @return 应用包信息
 */
private fun getAppPackageInfo(context: Context?): PackageInfo? {
    if (context == null) return null
    return try {
        val packageManager = context.packageManager
        if (packageManager != null) {
            packageManager.getPackageInfo(context.packageName, 0)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * 当前应用版本Name
 */
fun Context?.getAppVersionName(): String {
    return getAppPackageInfo(this)?.versionName ?: ""
}
