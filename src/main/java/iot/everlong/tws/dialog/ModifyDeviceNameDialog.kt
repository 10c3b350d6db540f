/*
 * Lazily builds one EditNameDialog with the first context given and reuses it on later calls;
 * submit sends the trimmed text to viewModel.setDeviceName and then dismisses, while cancel does
 * nothing here.
 */
package iot.everlong.tws.dialog

import android.app.Dialog
import android.content.Context
import iot.everlong.tws.R
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.tool.getString
import iot.everlong.tws.view.EditNameDialog

class ModifyDeviceNameDialog(private val viewModel: MainViewModel) {
    private var mModifyNameDialog: EditNameDialog? = null

    fun show(context: Context) {
        // Once the dialog exists, a different context passed to a later call is ignored.
        if (mModifyNameDialog == null) {
            mModifyNameDialog = EditNameDialog(context, getString(R.string.rename),
                R.style.dialog, object : EditNameDialog.Callback {
                    override fun onClickSubmit(dialog: Dialog?) {
                        mModifyNameDialog?.apply {
                            viewModel.setDeviceName(this.editText.text.toString().trim())
                            dismiss()
                        }
                    }

                    override fun onClickCancel() {

                    }

                })
        }
        // Calls show only when the dialog is not already visible.
        mModifyNameDialog?.run { if (!isShowing) show() }
    }

    fun dismiss() {
        mModifyNameDialog?.dismiss()
    }
}
