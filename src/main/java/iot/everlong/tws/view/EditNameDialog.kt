/*
 * Inflates the binding when the dialog is constructed and wires it in onCreate; submit hands the
 * dialog to the callback without closing it, while cancel notifies and then always dismisses.
 */
package iot.everlong.tws.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import iot.everlong.tws.databinding.DialogRenameBinding

/**
 * Dialog with a title, one text field and submit/cancel buttons; the caller reads [editText] in
 * [Callback.onClickSubmit] and decides when to dismiss.
 */
class EditNameDialog(context: Context, private val title: String?, themeResId: Int, private val callback: Callback?) :
    Dialog(context, themeResId) {

    interface Callback {
        fun onClickSubmit(dialog: Dialog?)
        fun onClickCancel()
    }

    private val binding = DialogRenameBinding.inflate(layoutInflater)

    /**
     * Usable before show, since the binding exists from construction.
     */
    val editText: EditText get() = binding.etDialogMm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A null title leaves the title view empty.
        binding.tvSetmm.text = title
        binding.btSubmit.setOnClickListener { callback?.onClickSubmit(this) }
        binding.btCancel.setOnClickListener {
            callback?.onClickCancel()
            dismiss()
        }
    }
}
