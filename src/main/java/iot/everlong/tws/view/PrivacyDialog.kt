/*
 * Builds and wires the view in the constructor, so the dialog is ready before show; taps only
 * report to the listener set later, and the dialog never closes itself.
 */
package iot.everlong.tws.view

import android.app.Dialog
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater

import iot.everlong.tws.R
import iot.everlong.tws.databinding.DialogPrivacyBinding
import iot.everlong.tws.tool.AgreementUtils

/**
 * The privacy consent shown on first start: the agreements' links, the privacy page, agree and
 * decline.
 */
class PrivacyDialog(context: Context) : Dialog(context, R.style.dialog) {

    interface PrivacyDialogListener {
        fun onDialogButtonClick(isPositive: Boolean)

        fun onDialogPrivacyClick()
    }

    private val binding = DialogPrivacyBinding.inflate(LayoutInflater.from(context))
    private var listener: PrivacyDialogListener? = null

    init {
        setContentView(binding.root)
        // Back key and outside taps do not close it, so the answer must come through the buttons.
        setCancelable(false)
        binding.messageTv.text = AgreementUtils.append(binding.messageTv.text)
        // Without LinkMovementMethod, clickable spans in the message would not react to taps.
        binding.messageTv.movementMethod = LinkMovementMethod.getInstance()
        binding.titlePrivacy.setOnClickListener { listener?.onDialogPrivacyClick() }
        // Taps before setListener reach a null listener and do nothing.
        binding.negativeTv.setOnClickListener { listener?.onDialogButtonClick(false) }
        binding.positiveTv.setOnClickListener { listener?.onDialogButtonClick(true) }
    }

    fun setListener(listener: PrivacyDialogListener) {
        this.listener = listener
    }
}
