/*
 * Base permission provider. A subclass fills in one explanation (name, text, permissions) through
 * onSetPermissionInfo. That explanation serves as permissionDes and as the content of one lazily
 * built dialog, which reports the user's choice as USER_AGREE or USER_REFUSE.
 */
package com.zallenex.android.common.authority

import android.app.Activity

abstract class AbstractPermission: IPermissionProvider {

    /**
     * Built on first access, so the subclass hook runs once, and the dialog and permissionDes
     * share one instance.
     */
    private val permissionExplain: PermissionExplainDialog.PermissionExplain by lazy {
        PermissionExplainDialog.PermissionExplain().also { it.onSetPermissionInfo() }
    }

    private val permissionExplainDialog by lazy {
        PermissionExplainDialog().apply {
            addPermissionExplains(permissionExplain)
        }
    }

    override val permissionDes: IPermissionDes
        get() = permissionExplain

    override fun showPermissionExplainDialog(activity: Activity?, userSelectedCallback: (state: Int) -> Unit) {
        if (activity != null) {
            // The listener is replaced on every call, so only the newest callback receives the
            // choice.
            permissionExplainDialog.clickDialogListener = { _, ok ->
                userSelectedCallback(if (ok) GrantedState.USER_AGREE else GrantedState.USER_REFUSE)
            }
            permissionExplainDialog.show(activity)
        } else {
            // With no activity no dialog can be shown, so this counts as the user refusing.
            userSelectedCallback(GrantedState.USER_REFUSE)
        }
    }

    abstract fun PermissionExplainDialog.PermissionExplain.onSetPermissionInfo()
}
