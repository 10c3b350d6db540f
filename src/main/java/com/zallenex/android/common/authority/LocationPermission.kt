/*
 * Supplies the location entry for the permission flow by filling the explanation item with a
 * localized name and description and the three location permission strings, which are requested
 * together.
 */
package com.zallenex.android.common.authority

import android.Manifest
import com.zallenex.android.common.R
import com.zallenex.android.common.utils.getString

class LocationPermission : AbstractPermission() {

    override fun PermissionExplainDialog.PermissionExplain.onSetPermissionInfo() {
        name = getString(R.string.common_location)
        des = getString(R.string.common_location_explain)
        permissions = arrayListOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
        )
    }

}
