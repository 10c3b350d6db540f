/*
 * Shows a message with cancel and confirm buttons and reports the choice to a callback. The three
 * public functions make the same call under names usable from Kotlin and Java.
 */
package com.zallenex.android.common.widget.dialog

import android.content.Context
import com.zallenex.android.common.databinding.CommonDialogConfirmBinding
import com.zallenex.android.common.utils.getActivity

/**
 * A message with cancel and confirm; the callback gets true for confirm, false for cancel.
 */
private class ConfirmDialog(private val message: String?, private val callback: (Boolean) -> Unit) :
    AbstractDialog<CommonDialogConfirmBinding>() {

    override fun CommonDialogConfirmBinding.onBindDataForViews() {
        // A null message shows empty text.
        confirmTextTv.text = message.orEmpty()
        cancelBtn.setOnClickListener {
            // The dialog closes before the callback runs. Dismissing with back or an outside touch
            // calls neither button's callback.
            dismiss()
            callback(false)
        }
        confirmBtn.setOnClickListener {
            dismiss()
            callback(true)
        }
    }
}

/** Shows a confirm dialog over the activity of this context; nothing happens without one. */
fun Context?.showConfirmDialog(message: String?, callback: (Boolean) -> Unit) {
    // A context with no activity, or a null context, shows nothing and never calls back.
    val activity = getActivity() ?: return
    ConfirmDialog(message, callback).show(activity)
}

/**
 * The extension compiles to a static method with the same Java signature, so this function needs a
 * distinct Java name.
 */
@JvmName("showConfirmDialogOn")
fun showConfirmDialog(context: Context?, message: String?, callback: (Boolean) -> Unit) =
    context.showConfirmDialog(message, callback)

fun displayConfirmDialog(context: Context?, message: String?, callback: (Boolean) -> Unit) =
    context.showConfirmDialog(message, callback)
