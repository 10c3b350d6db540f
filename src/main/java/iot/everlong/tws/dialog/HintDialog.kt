/*
 * Shows a full-screen hint overlay and keeps the current instance in a volatile companion field
 * that the static show and dismiss functions share. Static show first dismisses that instance,
 * replaces it only when it is missing or owned by another activity, then sets the text and shows
 * it. A ComponentActivity owner gets a lifecycle observer whose ON_DESTROY clears the shared
 * instance.
 */
package iot.everlong.tws.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import iot.everlong.tws.R
import iot.everlong.tws.databinding.DialogHintBinding
import iot.everlong.tws.tool.getActivity
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.setStatueBarBottomBarTranslucent

class HintDialog(activity: Activity) : Dialog(activity, R.style.loading_dialog)
{
    private val mViewHolder: DialogHintBinding by lazy {
        DialogHintBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setOwnerActivity(activity)
        setContentView(mViewHolder.root)
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setStatueBarBottomBarTranslucent(window)
        window?.run {
            attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
            // Assigning the property back calls Window.setAttributes, which applies the
            // MATCH_PARENT size set on the object above.
            attributes = attributes
        }
        if (activity is ComponentActivity) {
            activity.lifecycle.addObserver(CheckLifecycleObserver())
        }
    }

    fun show(hint: String?) {
        // A null hint falls back to the dialog_loading string, and the text is updated even when
        // the dialog is already visible.
        mViewHolder.hintTv.text = hint ?: getString(R.string.dialog_loading)
        if (!isShowing) {
            show()
        }
    }


    inner class CheckLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Clears the shared instance when the activity dies, so the static field never keeps a
            // destroyed activity's dialog; a newer activity's dialog is left alone.
            if (mHintDialog === this@HintDialog) {
                dismiss(this)
            }
        }
    }

    companion object {
        @Volatile
        private var mHintDialog: HintDialog? = null

        fun isShowing(): Boolean {
            return mHintDialog?.isShowing ?: false
        }


        @JvmStatic
        fun show(target: View, hint: String? = null) {
            getActivity(target)?.run {
                show(this, hint)
            }
        }

        @JvmStatic
        fun show(context: Activity, hint: String? = null) {
            // Always hides the current instance first; if it is reused for the same activity, the
            // show(hint) call below shows it again with the new text.
            mHintDialog?.dismiss()
            if (mHintDialog == null || mHintDialog?.ownerActivity != context) {
                synchronized(HintDialog::class.java) {
                    // Rechecked inside the lock so two threads that both pass the first check
                    // create only one replacement.
                    if (mHintDialog == null || mHintDialog?.ownerActivity != context) {
                        mHintDialog = HintDialog(context)
                    }
                }
            }
            mHintDialog?.show(hint)
        }

        @JvmStatic
        fun dismiss(lifecycleObserver: LifecycleObserver) {
            synchronized(HintDialog::class.java) {
                if (mHintDialog?.isShowing == true) {
                    mHintDialog?.dismiss()
                }
                (mHintDialog?.ownerActivity as? ComponentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
                mHintDialog = null
            }
        }

        @JvmStatic
        fun dismiss(isDestroy: Boolean = false) {
            synchronized(HintDialog::class.java) {
                if (mHintDialog?.isShowing == true) {
                    mHintDialog?.dismiss()
                }
                // With the default false the instance is only hidden and stays cached for reuse by
                // the same activity.
                if (isDestroy) {
                    mHintDialog = null
                }
            }
        }
    }


}
