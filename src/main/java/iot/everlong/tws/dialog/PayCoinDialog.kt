/*
 * Asks the user for a coin amount: confirm stores the entered text in payCoin and reports a
 * positive click, which the companion show turns into a callback carrying that text. Cancel just
 * dismisses, and an optional button opens the online list through EqOnlineListActivity.
 */
package iot.everlong.tws.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import com.zallenex.android.common.widget.dialog.AbstractDialog
import iot.everlong.tws.databinding.WorkDialogPayCoinBinding
import iot.everlong.tws.eq.view.EqOnlineListActivity

class PayCoinDialog(private var isSortListEntry: Boolean = true)
    : AbstractDialog<WorkDialogPayCoinBinding>() {

    var payCoin: String = ""

    override fun WorkDialogPayCoinBinding.onBindDataForViews() {
        lookSortBtn.visibility = if (isSortListEntry) View.VISIBLE else View.GONE
        lookSortBtn.setOnClickListener {
            EqOnlineListActivity.launchEqOnlineList()
        }
        cancelBtn.setOnClickListener {
            dismiss()
        }
        confirmBtn.setOnClickListener {
            // Stored raw and untrimmed before the listener runs, because the companion callback
            // reads this.payCoin.
            payCoin = inputCoinEdt.text.toString()
            clickDialogListener?.invoke(dialog, true)
        }
    }


    companion object {
        fun show(activity: Activity,
                 isSortListEntry: Boolean,
                 confirmCallback: (dialog: DialogInterface, payCoin: String) -> Unit
        ) {
            PayCoinDialog(isSortListEntry).apply {
                clickDialogListener = { dialog, isOk ->
                    if (isOk) confirmCallback.invoke(dialog, this.payCoin)
                }
            }.show(activity)
        }
    }
}
