/*
 * Supplies the QQ authorized-login entry for the permission flow: a localized name and
 * description, plus the phone-state and task permissions, which are requested together.
 */
package com.zallenex.android.common.authority

import android.Manifest
import com.zallenex.android.common.R
import com.zallenex.android.common.utils.getString

/**
 * QQ授权登录权限申请辅助类
 */
class QQGrantedLoginPermission : AbstractPermission() {

    override fun PermissionExplainDialog.PermissionExplain.onSetPermissionInfo() {
        name = getString(R.string.common_qq_granted_login)
        des = getString(R.string.common_qq_granted_login_explain)
        permissions = arrayListOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_TASKS
        )
    }

}
