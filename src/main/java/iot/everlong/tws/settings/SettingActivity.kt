/*
 * Edits three serial numbers (main, left and right) backed by a SettingViewModel. onCreate sets
 * the content, obtains the view model, registers the observers and listeners, and only then
 * requests setting info, so loaded values reach observers that are already registered. Save reads
 * the trimmed text of the three fields and passes it to saveHandle. The load view repeats the
 * request.
 */
package iot.everlong.tws.settings

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.zallenex.android.common.utils.setStatusBar

import iot.everlong.tws.databinding.ActivitySetBinding

class SettingActivity : AppCompatActivity() {
    private lateinit var mViewModel: SettingViewModel
    /**
     * Inflated lazily on first access, which happens in onCreate when setContentView reads root.
     */
    private val mViewHolder by lazy { ActivitySetBinding.inflate(layoutInflater) }

    private fun setListeners() {
        mViewHolder.loadDataView.setOnClickListener {
            mViewModel.requestSettingInfo()
        }
        mViewHolder.ivBack.setOnClickListener {
            finish()
        }
        mViewHolder.saveTv.setOnClickListener {
            // trim works on the Editable as a CharSequence, so toString is needed to get a String.
            // For example, " A1 " becomes "A1".
            val mainSerial = mViewHolder.editSnm.text.trim().toString()
            val leftSerial = mViewHolder.editSnl.text.trim().toString()
            val rightSerial = mViewHolder.editSnr.text.trim().toString()
            mViewModel.saveHandle(this, mainSerial, leftSerial, rightSerial)
        }
    }

    private fun setValueObserver() {
        mViewModel.mainSerial.observe(this) {
            // A null or empty value leaves the field's current text unchanged rather than clearing
            // it.
            if (!it.isNullOrEmpty()) {
                mViewHolder.editSnm.setText(it)
            }
        }
        mViewModel.leftSerial.observe(this) {
            if (!it.isNullOrEmpty()) {
                mViewHolder.editSnl.setText(it)
            }
        }
        mViewModel.rightSerial.observe(this) {
            if (!it.isNullOrEmpty()) {
                mViewHolder.editSnr.setText(it)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(mViewHolder.root)
        // Must be assigned before setValueObserver and setListeners, because both read this
        // lateinit field.
        mViewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        setValueObserver()
        setListeners()
        mViewModel.requestSettingInfo()
    }
}
