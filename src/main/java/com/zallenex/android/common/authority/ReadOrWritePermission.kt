/*
 * Supplies the file read/write entry for the permission flow: a localized name and description,
 * plus the external-storage read and write permissions, which are requested together.
 */
package com.zallenex.android.common.authority

import android.Manifest
import com.zallenex.android.common.R
import com.zallenex.android.common.utils.getString

/**
 * 读/写权限申请辅助类
 */
class ReadOrWritePermission : AbstractPermission() {

    override fun PermissionExplainDialog.PermissionExplain.onSetPermissionInfo() {
        name = getString(R.string.common_read_or_write_file)
        des = getString(R.string.common_read_or_write_explain)
        permissions = arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

}
