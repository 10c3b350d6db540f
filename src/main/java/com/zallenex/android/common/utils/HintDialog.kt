/*
 * Shows a full-screen dialog with one line of hint text, and keeps a single shared instance in the
 * companion. Companion show reuses that instance while it belongs to the given activity and
 * otherwise builds a new one for it, then sets the text and shows it. Each instance built for a
 * ComponentActivity registers an observer. On ON_DESTROY that observer calls the companion
 * dismiss, which hides the dialog, removes the observer and drops the cached instance.
 */
package com.zallenex.android.common.utils

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zallenex.android.common.R
import com.zallenex.android.common.databinding.CommonDialogHintBinding

class HintDialog(activity: Activity): Dialog(activity, R.style.common_loading_dialog) {
    companion object {
        @Volatile
        private var mHintDialog:HintDialog? = null

        @JvmStatic
        fun show(context:Activity, hint:String? = null) {
            // Hides the cached dialog before the owner check, whatever activity it belongs to;
            // show(hint) below shows it again.
            mHintDialog?.dismiss()
            if (mHintDialog == null || mHintDialog?.ownerActivity != context) {
                synchronized(HintDialog::class.java) {
                    // Rechecked under the lock so that two racing callers do not both replace the
                    // cached dialog.
                    if (mHintDialog == null || mHintDialog?.ownerActivity != context) {
                        mHintDialog = HintDialog(context)
                    }
                }
            }
            mHintDialog?.show(hint)
        }

        @JvmStatic
        fun show(target: View, hint: String? = null) {
            // Nothing is shown when getActivity yields no activity for the view.
            target.getActivity()?.let {
                show(it, hint)
            }
        }

        val isShowing: Boolean
            get() = mHintDialog?.isShowing ?: false

        @JvmStatic
        fun dismiss(isDestroy:Boolean = false) {
            synchronized(HintDialog::class.java) {
                if (mHintDialog?.isShowing == true) {
                    mHintDialog?.dismiss()
                }
                // Without isDestroy the instance stays cached, and a later show for the same
                // activity reuses it.
                if (isDestroy) {
                    mHintDialog = null
                }
            }
        }

        @JvmStatic
        fun dismiss(lifecycleObserver: LifecycleObserver) {
            synchronized(HintDialog::class.java) {
                if (mHintDialog?.isShowing == true) {
                    mHintDialog?.dismiss()
                }
                (mHintDialog?.ownerActivity as? ComponentActivity)?.lifecycle?.removeObserver(lifecycleObserver)
                // Cleared every time, so the next show builds a fresh dialog.
                mHintDialog = null
            }
        }
    }


    private val mViewHolder: CommonDialogHintBinding by lazy {
        CommonDialogHintBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setOwnerActivity(activity)
        setContentView(mViewHolder.root)
        setCancelable(true)
        // The back key cancels the dialog, but taps outside it do not.
        setCanceledOnTouchOutside(false)
        window.setStatueBarBottomBarTranslucent()
        window?.let {
            it.attributes = window?.attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        if (activity is ComponentActivity) {
            activity.lifecycle.addObserver(CheckLifecycleObserver())
        }
    }

    fun show(hint:String?) {
        // A null hint clears the text, and the dialog is shown only when it is not already
        // visible, so repeated calls just update the text.
        mViewHolder.hintTv.text = hint ?: ""
        if (!isShowing) {
            this.safeShow()
        }
    }


    internal inner class CheckLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Calls the companion dismiss, which also removes this observer and clears the cached
            // dialog, only while the cached dialog is the one built for this activity.
            if (mHintDialog === this@HintDialog) {
                dismiss(this)
            }

        }
    }
}
