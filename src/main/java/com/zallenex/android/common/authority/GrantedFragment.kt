/*
 * Headless fragment that makes the system permission request and turns the result into one
 * GrantedState. requestGranted stores the callback, and onRequestPermissionsResult passes the
 * grant array on. There a denial or an empty array gives NOT_GRANTED and a denial toast, and
 * all-granted gives GRANTED; the callback is then cleared. isGranted and isRevoked answer
 * per-permission checks against the host activity.
 */
package com.zallenex.android.common.authority

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zallenex.android.common.R
import com.zallenex.android.common.utils.show

@Suppress("DEPRECATION")
class GrantedFragment : Fragment() {

    companion object {
        /**
         * Only results carrying this code are handled, so requests made by other code through this
         * fragment are ignored.
         */
        private const val REQUEST_PERMISSION_CODE = 0xfffa
    }

    /**
     * 权限申请结果回掉
     */
    private var grantedCallback: ((Int) -> Unit)? = null

    /**
     * 权限申请结果接口回调
     */
    private fun grantedResultCallback(state: Int) {
        // The toast appears only for a system denial; GRANTED shows nothing.
        if (state == GrantedState.NOT_GRANTED) {
            R.string.common_permission_refuse.show()
        }
        grantedCallback?.invoke(state)
        // Clearing it makes the callback fire at most once per request.
        grantedCallback = null
    }

    /**
     * 权限申请结果归纳
     */
    private fun requestPermissionsResult(grantResults: IntArray) {
        // A single denied entry marks the whole request as not granted, and an empty result array
        // (an interrupted or cancelled request) counts as not granted.
        if (grantResults.isEmpty()) {
            grantedResultCallback(GrantedState.NOT_GRANTED)
            return
        }
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                grantedResultCallback(GrantedState.NOT_GRANTED)
                return
            }
        }
        grantedResultCallback(GrantedState.GRANTED)
    }

    /**
     * 判断权限是否已经授权
     */
    fun isGranted(permission: String): Boolean {
        // Below API 23 permissions are granted at install time, so the answer is true; on 23+ a
        // detached fragment counts as not granted.
        if (Build.VERSION.SDK_INT >= 23) {
            val activity: Activity? = activity
            if (activity == null || activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 判断是否有权限撤销
     */
    fun isRevoked(permission: String): Boolean {
        // On 23+ the answer is true only for a permission revoked by policy and false when
        // detached; below 23 it returns true.
        if (Build.VERSION.SDK_INT >= 23) {
            val packageManager = activity?.packageManager
            return packageManager != null
                    && packageManager.isPermissionRevokedByPolicy(permission,
                    activity?.packageName.orEmpty())
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and the pending callback, across configuration changes, so the
        // result still reaches it.
        retainInstance = true
    }

    /**
     *
     * 动态权限申请回掉
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 如果是当前Fragment申请的权限返回
        if (requestCode == REQUEST_PERMISSION_CODE) {
            requestPermissionsResult(grantResults)
        }
    }

    /**
     *
     * 发起权限申请
     */
    fun requestGranted(grantedCallback: (Int) -> Unit, vararg permissions: String) {
        // Only one callback is held: a second request made before the first result replaces the
        // first callback.
        this.grantedCallback = grantedCallback
        requestPermissions(permissions, REQUEST_PERMISSION_CODE)
    }

}
