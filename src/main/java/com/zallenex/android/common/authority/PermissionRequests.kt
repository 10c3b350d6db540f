/*
 * Routes permission requests. Each wrapper picks a permission type and hands it to
 * requestPermission, which runs the callback only when the result is granted. The JVM name makes
 * these top-level functions visible to Java callers under PermissionExplainDialogKt.
 */
@file:JvmName("PermissionExplainDialogKt")

package com.zallenex.android.common.authority

import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import com.zallenex.android.common.R
import com.zallenex.android.common.utils.show
import com.zallenex.android.ulog.ULog

private const val TAG = "requestPermission"

fun requestPermission(
    activity: Activity?,
    permission: AbstractPermission,
    action: () -> Unit
) {
    // Only a FragmentActivity can start the grant flow. A null or plain Activity falls to the
    // failure message, and the action never runs.
    when (activity) {
        is FragmentActivity -> {
            GrantedHandler.with(activity)
                .setPermissionProvider(permission)
                .request { granted ->
                    ULog.d(TAG, "granted=${granted}")
                    // Any result other than PERMISSION_GRANTED, a denial included, shows the
                    // refusal message instead of running the action.
                    if (granted == PackageManager.PERMISSION_GRANTED) {
                        action()
                    } else {
                        R.string.common_permission_refuse.show()
                    }
                }
        }
        else -> {
            R.string.common_granted_permission_fail.show()
        }
    }
}

/**
 * 权限申请: 读/写
 *
 * @param activity FragmentActivity
 * @param action () -> Unit
 */
fun requestReadOrWritePermission(
    activity: FragmentActivity,
    action: () -> Unit
) {
    requestPermission(activity = activity, permission = ReadOrWritePermission(), action = action)
}

/**
 * 权限申请: 位置
 *
 * @param activity FragmentActivity
 * @param action () -> Unit
 */
fun requestLocationPermission(
    activity: FragmentActivity,
    action: () -> Unit
) {
    requestPermission(activity = activity, permission = LocationPermission(), action = action)
}

/**
 * 权限申请: 蓝牙
 *
 */
fun requestBluetoothPermission(
    activity: FragmentActivity,
    action: () -> Unit
) {
    requestPermission(activity = activity, permission = BluetoothPermission(), action = action)
}

/**
 * 权限申请: 录音
 *
 * @param activity Activity?
 * @param action () -> Unit
 */
fun requestAudioRecordPermission(
    activity: Activity?,
    action: () -> Unit
) {
    // This wrapper and the QQ one accept a nullable Activity, so a null reaches the failure branch
    // instead of being rejected at the call site.
    requestPermission(activity = activity, permission = AudioRecordPermission(), action = action)
}

/**
 * 权限申请: QQ授权登录
 *
 * @param activity Activity?
 * @param action () -> Unit
 */
fun requestQQGrantedLoginPermission(
    activity: Activity?,
    action: () -> Unit
) {
    requestPermission(activity = activity, permission = QQGrantedLoginPermission(), action = action)
}
