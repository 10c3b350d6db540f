/*
 * Shows a cancellable confirm dialog and passes the row's data and position back through action.
 */
package iot.everlong.tws.tool

import android.app.AlertDialog
import android.view.View
import iot.everlong.tws.R

/**
 * Asks whether to delete the item of a list row. The row carries its position as its tag and its
 * data under R.id.find_my_device; action gets true on confirm, false on cancel.
 */
fun <T> showCommonDeleteDialog(view: View, action: (isDelete: Boolean, data: T?, position: Int) -> Unit) {
    @Suppress("UNCHECKED_CAST")
    val data = view.getTag(R.id.find_my_device) as? T
    // A missing or non-Int tag gives -1.
    val position = view.tag as? Int ?: -1
    // Cancelling with back presses no button, so action is not called in that case.
    AlertDialog.Builder(view.context).setCancelable(true)
        .setTitle(R.string.delete_hint)
        .setMessage(R.string.rs_sure_delete)
        .setNegativeButton(R.string.tipsCancel) { dialog, _ ->
            dialog.dismiss()
            action(false, data, position)
        }
        .setPositiveButton(R.string.tipsSure) { dialog, _ ->
            dialog.dismiss()
            action(true, data, position)
        }
        .show()
}
