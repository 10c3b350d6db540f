/*
 * Asks for the Bluetooth permissions, with their name and explanation text. From API 31 the
 * connect and scan permissions are added.
 */
package com.zallenex.android.common.authority

import android.Manifest
import android.os.Build
import com.zallenex.android.common.R
import com.zallenex.android.common.utils.getString

class BluetoothPermission: AbstractPermission() {


    override fun PermissionExplainDialog.PermissionExplain.onSetPermissionInfo() {
        name = getString(R.string.common_bluetooth)
        des = getString(R.string.common_bluetooth_explain)
        permissions = mutableListOf<String>().apply {
            add(Manifest.permission.BLUETOOTH)
            add(Manifest.permission.BLUETOOTH_ADMIN)
            // The connect and scan runtime permissions exist only from API 31, so older systems
            // are not asked for them.
            if (Build.VERSION.SDK_INT >= 31) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
                add(Manifest.permission.BLUETOOTH_SCAN)
            }
        }
    }
}
