/*
 * Lets the user rename the device, starting from the name passed in the launching intent. Edits in
 * the name field go through a one-second debounce into the view model's setDeviceName. The view
 * model's name LiveData then drives the title bar's back title and its text size. A separate text
 * watcher shows the clear button only while the field has text, and that button empties the field.
 */
package iot.everlong.tws.bindname

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zallenex.android.common.utils.getGlobalContext
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.widget.input.textChanges
import iot.everlong.tws.R
import iot.everlong.tws.activity.AbstractTitleActivity
import iot.everlong.tws.databinding.ActivityModifyDeviceNameBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class ModifyDeviceNameActivity : AbstractTitleActivity<ActivityModifyDeviceNameBinding, ModifyDeviceNameViewModel>() {
    companion object {
        private const val TIMEOUT_MILLIS = 1000L

        /**
         * The name, which may be null, goes under the key the view model reads in onCreated; a
         * null or empty name leaves the back title unset until a rename succeeds.
         */
        fun launchModifyDevice(deviceName : String?){
            getGlobalContext().launch(ModifyDeviceNameActivity::class.java) {
                it.putExtra(ModifyDeviceNameViewModel.KEY_DEVICE_NAME, deviceName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleViewHolder.titleBar.setTitle(R.string.rename.idToString())

        viewModel.apply {
            // Runs in the activity's lifecycle scope, so the collection ends when this activity is
            // destroyed.
            lifecycleScope.launch {
                // Apply the typed name only after the input has settled
                viewHolder.deviceNameEdt.textChanges().debounce(TIMEOUT_MILLIS).collectLatest {
                    // Repeated or unchanged text is harmless here, because setDeviceName returns
                    // early for empty names, the current name or a request already in progress.
                    setDeviceName(it.toString())
                }
            }
        }

        viewHolder.deviceNameEdt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift as the field empties and fills.
                viewHolder.deleteBtn.visibility = if(sequence.isNullOrEmpty())View.INVISIBLE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        viewHolder.deleteBtn.setOnClickListener {
            // Clearing emits an empty text change, which setDeviceName ignores, so clearing never
            // sends a command.
            viewHolder.deviceNameEdt.text?.clear()
        }

        viewModel.deviceNameLiveData.observe(this){
            // Longer names get smaller text: "Buds" (4) gives 14f, "Buds X" (6) gives 12f and "My
            // Buds" (7) gives 10f.
            val textSize = when {
                it.length <= 4 -> 14f
                it.length <= 6 -> 12f
                else -> 10f
            }
            titleViewHolder.titleBar.setBackTitleTextSize(textSize)
            titleViewHolder.titleBar.setBackTitle(it)
        }
    }
}
