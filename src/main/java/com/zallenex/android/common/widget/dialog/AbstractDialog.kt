/*
 * Builds and shows an AlertDialog over a new VB binding on every show. show checks the activity is
 * alive, inflates the binding and lets subclasses adjust the builder. It then installs the dismiss
 * callback, binds the data and shows the dialog. dismiss acts only on the dialog from the last
 * show.
 */
package com.zallenex.android.common.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.createViewBindingInstance
import com.zallenex.android.common.utils.isAliveOfActivity

/**
 * An AlertDialog over the layout of the binding VB (the class's first type argument); each show
 * inflates it anew and binds it through onBindDataForViews.
 */
abstract class AbstractDialog<VB : ViewBinding> {

    /** Told the user's choice by the subclass: true for confirm, false for cancel. */
    var clickDialogListener: ((dialog: DialogInterface, isOk: Boolean) -> Unit)? = null

    /** The dialog of the last show. */
    lateinit var dialog: AlertDialog
        private set

    /**
     * Read when the dismissal happens, so a listener set after show still runs.
     */
    private var dismissListener: (() -> Unit)? = null

    /**
     * Must return the builder to create from; returning the one passed in keeps the defaults.
     */
    protected open fun onSettingDialog(builder: AlertDialog.Builder): AlertDialog.Builder = builder

    abstract fun VB.onBindDataForViews()

    fun setDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    open fun show(activity: Activity) {
        if (!activity.isAliveOfActivity()) return
        val binding: VB = createViewBindingInstance(LayoutInflater.from(activity))
        val alertDialog = onSettingDialog(AlertDialog.Builder(activity).setView(binding.root)).create()
        alertDialog.setOnDismissListener { dismissListener?.invoke() }
        dialog = alertDialog
        // Runs after dialog is assigned, so click handlers set up here can call dismiss.
        binding.onBindDataForViews()
        alertDialog.show()
        // A transparent window background leaves only the layout's own background visible.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun dismiss() {
        // The isInitialized check avoids an exception before the first show, and a dialog that
        // isn't showing is left alone.
        if (::dialog.isInitialized && dialog.isShowing) dialog.dismiss()
    }
}
