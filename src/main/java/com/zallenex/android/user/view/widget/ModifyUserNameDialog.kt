/*
 * Dialog for editing the user name. show stores the current name and the binding prefills it.
 * Confirm then forwards a changed name to the callback and closes. An unchanged name shows a hint
 * and keeps the dialog open.
 */
package com.zallenex.android.user.view.widget

import android.app.Activity
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.widget.dialog.AbstractDialog
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserDialogModifyUserNameBinding

/**
 * 修改用户名的dialog
 */
class ModifyUserNameDialog(private val confirmCallback: (String) -> Unit) :
    AbstractDialog<UserDialogModifyUserNameBinding>() {
    private var userName: String? = null

    fun show(activity: Activity, userName: String?) {
        this.userName = userName
        show(activity)
    }

    override fun UserDialogModifyUserNameBinding.onBindDataForViews() {
        inputEdt.setText(userName ?: "")
        cancelBtn.setOnClickListener { dismiss() }
        confirmBtn.setOnClickListener {
            val modifyUserName = inputEdt.text.toString()
            // With a null current name, even an empty field counts as changed, so the callback
            // receives empty text.
            if (userName != modifyUserName) {
                confirmCallback(modifyUserName)
                dismiss()
            } else {
                R.string.user_input_user_name_same.show()
            }
        }
    }

}
