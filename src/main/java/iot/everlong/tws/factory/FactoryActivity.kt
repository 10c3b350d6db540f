/*
 * Screen for viewing and editing three device text values. On creation it binds FactoryViewModel,
 * wires observers and click handlers, then requests the current values. LiveData updates fill the
 * edit fields, and the save button passes their trimmed text back to the view model.
 */
package iot.everlong.tws.factory

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zallenex.android.common.utils.setStatusBar
import iot.everlong.tws.databinding.ActivityFactsetBinding

class FactoryActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before the observers and listeners that use it are registered.
     */
    private lateinit var mViewModel: FactoryViewModel
    private val mViewHolder: ActivityFactsetBinding by lazy { ActivityFactsetBinding.inflate(layoutInflater) }

    private fun setListeners() {
        mViewHolder.loaddata.setOnClickListener { mViewModel.requestFactoryInfo() }
        mViewHolder.ivBack.setOnClickListener { finish() }
        mViewHolder.savetv.setOnClickListener {
            // Trimming turns whitespace-only input into an empty string, which saveHandle then
            // rejects.
            val snm = mViewHolder.editsnm.text.toString().trim()
            val snl = mViewHolder.editsnl.text.toString().trim()
            val snr = mViewHolder.editsnr.text.toString().trim()

            // Passed in the order snl, snm, snr, so the editsnl text is the first value saved.
            mViewModel.saveHandle(this, snl, snm, snr)
        }
    }

    private fun setObservers() {
        mViewModel.name.observe(this) { mViewHolder.editsnl.setText(it ?: "") }
        mViewModel.channelName.observe(this) { mViewHolder.editsnm.setText(it ?: "") }
        mViewModel.afterSale.observe(this) { mViewHolder.editsnr.setText(it ?: "") }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        setContentView(mViewHolder.root)

        mViewModel = ViewModelProvider(this).get(FactoryViewModel::class.java)

        setObservers()
        setListeners()
        mViewModel.requestFactoryInfo()
    }
}
