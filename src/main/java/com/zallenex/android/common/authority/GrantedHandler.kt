/*
 * Drives a permission request for a FragmentActivity. The handler finds or adds a tagged
 * GrantedFragment in the activity. request reads the permission list from the provider and drops
 * those already granted or revoked by policy. For any that remain it shows the provider's
 * explanation dialog, and after USER_AGREE the fragment asks the system. The callback receives
 * GRANTED when nothing needs asking, USER_REFUSE when the dialog is declined, and otherwise the
 * fragment's GRANTED or NOT_GRANTED. setPermissionProvider must come before request.
 */
package com.zallenex.android.common.authority

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zallenex.android.common.utils.getActivity

class GrantedHandler private constructor(activity: FragmentActivity) {

    companion object {

        private const val GRANTED_FRAGMENT_TAG = "grantedHandler#GrantedFragment"

        /**
         *  MARK：DO NOT 对这些实例强引用保存，会导致activity/fragment/view引用的内存泄漏
         */

        fun with(activity: Activity): GrantedHandler {
            // The fragment is added through supportFragmentManager, which only a FragmentActivity
            // has.
            if (activity !is FragmentActivity) {
                throw RuntimeException("target activity is not FragmentActivity")
            }
            return GrantedHandler(activity)
        }

        fun with(fragment: Fragment): GrantedHandler {
            val activity = fragment.requireActivity()
            return GrantedHandler(activity)
        }

        fun with(view: View?): GrantedHandler {
            val activity = view.getActivity()
            if (activity !is FragmentActivity) {
                throw RuntimeException("target activity is not FragmentActivity")
            }
            return GrantedHandler(activity)
        }

    }

    // 使用fragment来进行权限处理
    private var grantedFragment: GrantedFragment? = createOrGetGrantedFragment(activity)
    // 权限描述提供类
    private var permissionProvider: IPermissionProvider? = null

    /**
     * 查找已添加的 GrantedFragment，没有则创建并添加到 activity
     */
    private fun createOrGetGrantedFragment(activity: FragmentActivity): GrantedFragment {
        // Finding it by tag first keeps a single GrantedFragment per activity.
        return findGrantedFragment(activity) ?: GrantedFragment().also {
            val fragmentManager: FragmentManager = activity.supportFragmentManager
            fragmentManager.run {
                beginTransaction().add(it, GRANTED_FRAGMENT_TAG).commitAllowingStateLoss()
                // Adding it at once, not later, means the fragment is attached before
                // requestGranted or the tag lookups of later handlers.
                executePendingTransactions()
            }
        }
    }

    /**
     * 权限申请
     *
     * @param grantedCallback 权限结果回调
     */
    fun request(grantedCallback: (Int) -> Unit) {
        val permissions = permissionProvider?.permissionDes?.permissions
        // With no provider, or an empty list, the result is GRANTED without any dialog.
        if (permissions.isNullOrEmpty()) {
            grantedCallback(GrantedState.GRANTED)
            return
        }

        val requestPermissions: MutableList<String> = mutableListOf()
        for (permission in permissions) {
            // Permissions already granted or revoked by policy are not requested. For example, if
            // RECORD_AUDIO is already granted the list ends up empty, and GRANTED is returned at
            // once.
            if (isGranted(permission) || isRevoked(permission)) {
                continue
            }
            requestPermissions.add(permission)
        }
        //需要申请权限
        if (requestPermissions.isNotEmpty()) {
            val activity = grantedFragment?.requireActivity()
            // The explanation dialog is shown only when at least one permission is still missing.
            permissionProvider?.showPermissionExplainDialog(activity) {
                state ->
                if (state == GrantedState.USER_AGREE) {
                    // After the user agrees, the system request's outcome reaches grantedCallback
                    // through the fragment.
                    grantedFragment?.requestGranted(grantedCallback,
                        *requestPermissions.toTypedArray())
                } else {
                    grantedCallback(GrantedState.USER_REFUSE)
                }
            }

        } else {
            grantedCallback(GrantedState.GRANTED)
        }
    }

    @Suppress("DEPRECATION")
    private fun findGrantedFragment(activity: FragmentActivity): GrantedFragment? {
        return activity.supportFragmentManager.findFragmentByTag(GRANTED_FRAGMENT_TAG)
                as? GrantedFragment
    }

    private fun isGranted(permission: String): Boolean {
        // Below M this is always true; with no fragment it is also treated as granted.
        return !isMarshmallow() || grantedFragment?.isGranted(permission) ?: true
    }

    /**
     * 是否 marshmallow 版本
     */
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
    private fun isMarshmallow(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }


    private fun isRevoked(permission: String): Boolean {
        // Below M this is false; with no fragment it is true, so the permission is skipped.
        return isMarshmallow() && grantedFragment?.isRevoked(permission) ?: true
    }

    /**
     * Returns this so the calls can be chained into request.
     */
    fun setPermissionProvider(provider: IPermissionProvider): GrantedHandler {
        this.permissionProvider = provider
        return this
    }
}
