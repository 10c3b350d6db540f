/*
 * Debug logging that prints only while ApkUpdateManager.isDebug() is true.
 */
package com.zallenex.android.apk.updater.utils

import android.util.Log

import com.zallenex.android.apk.updater.ApkUpdateManager

/**
 * 日志辅助方法
 */

/**
 * 全局日志Tag
 */
const val GLOBAL_TAG = "apkUpgrade"

/**
 * 调试日志控制
 */
fun logD(tag: String, action: () -> String) {
    if (ApkUpdateManager.isDebug()) {
        Log.d(tag, action())
    }
}

/**
 * 调试日志控制，使用全局日志Tag
 */
fun logD(action: () -> String) {
    if (ApkUpdateManager.isDebug()) {
        Log.d(GLOBAL_TAG, action())
    }
}
