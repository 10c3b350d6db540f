/*
 * Supplies a permission description and shows an explanation dialog that reports the user's
 * choice.
 */
package com.zallenex.android.common.authority

import android.app.Activity

interface IPermissionProvider {

    val permissionDes: IPermissionDes

    fun showPermissionExplainDialog(activity: Activity?, userSelectedCallback: (state: Int) -> Unit)

}
