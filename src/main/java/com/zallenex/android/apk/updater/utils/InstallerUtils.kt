/*
 * Launches the system package installer for a downloaded APK. installApk builds an ACTION_VIEW
 * intent with the APK MIME type. setIntentDataAndType picks the data URI by API level: from Nougat
 * on, a FileProvider content URI plus a read grant; before it, a plain file URI. A failure to
 * start the activity is caught and only logged in debug mode.
 */
package com.zallenex.android.apk.updater.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.FileProvider

import com.zallenex.android.apk.updater.ApkUpdateManager

import java.io.File

/**
 * 安装辅助类
 */
private const val INSTALL_TYPE = "application/vnd.android.package-archive"

/**
 * 获取URI
 */
private fun getUriForFile(context: Context, file: File?): Uri? {
    var fileUri: Uri? = null
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try {
            // If the FileProvider lookup throws, including for a null file, the error is printed
            // and null is returned, so the intent carries no data URI.
            fileUri = getUriForNougatFile(context, file)
            if (ApkUpdateManager.isDebug()) {
                Log.d(GLOBAL_TAG, "getUriForFile fileUri=$fileUri")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } else {
        fileUri = Uri.fromFile(file)
    }
    return fileUri
}

/**
 * The authority is the application package name plus ".fileProvider"; it must match a provider
 * declared in the manifest or FileProvider throws.
 */
private fun getUriForNougatFile(context: Context, file: File?): Uri? {
    val fileUri: Uri?
    val packageName: CharSequence = context.applicationContext.packageName
    fileUri =
        FileProvider.getUriForFile(context, StringBuilder(packageName).append(".fileProvider")
            .toString(), file!!)
    return fileUri
}

/**
 * 安装apk
 * @receiver 上下文
 * @param apkFile apk文件
 */
fun Context?.installApk(apkFile: File?) {
    if (this == null) return
    if (ApkUpdateManager.isDebug()) {
        Log.d(GLOBAL_TAG, "installApk apk file=$apkFile")
    }
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        // writable is false here, so the installer only receives read permission on the content
        // URI.
        intent.setIntentDataAndType(this, INSTALL_TYPE, apkFile, false)
        startActivity(intent)
    } catch (e: Exception) {
        if (ApkUpdateManager.isDebug()) {
            Log.d(GLOBAL_TAG, "installApk error=" + e.message)
        }
    }
}

private fun Intent.setIntentDataAndType(
    context: Context,
    type: String,
    file: File?,
    writable: Boolean
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        setDataAndType(getUriForFile(context, file), type)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (writable) {
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    } else {
        setDataAndType(Uri.fromFile(file), type)
    }
}
