/*
 * Drives the search screen for one device passed in the launch intent under DEVICE_KEY. The view
 * model feeds it through LiveData: the title, the horn button's state and a found device. onCreate
 * registers all observers before viewModel.init receives the intent. A found device starts a BLE
 * connection, and horn clicks go to clickHandle.
 */
package iot.everlong.tws.findmy.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import com.zallenex.android.common.utils.launch
import iot.everlong.tws.R
import iot.everlong.tws.activity.AbstractTitleActivity
import iot.everlong.tws.api.model.DeviceBo
import iot.everlong.tws.databinding.ActivityFindDeviceBinding
import iot.everlong.tws.findmy.viewmodel.FindDeviceViewModel
import iot.everlong.tws.tool.ViewModifyUtils

class FindDeviceActivity : AbstractTitleActivity<ActivityFindDeviceBinding, FindDeviceViewModel>() {
    override fun onCreateViewBinding(parent: ViewGroup): ActivityFindDeviceBinding {
        // Passing true attaches the inflated root to parent here.
        val inflate = ActivityFindDeviceBinding.inflate(
            layoutInflater, parent, true
        )
        return inflate
    }

    companion object {
        const val DEVICE_KEY: String = "device"
        fun launchFindDeviceActivity(deviceBo: DeviceBo) {
            launch(FindDeviceActivity::class.java) {
                // This putExtra overload needs DeviceBo to be Parcelable or Serializable.
                it.putExtra(DEVICE_KEY, deviceBo)
            }
        }
    }

    override fun getViewModelClass(): Class<FindDeviceViewModel> {
        return FindDeviceViewModel::class.java
    }


    /**
     * Suppresses the lint warning about missing Bluetooth permission checks in this method.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.title.observe(this) {
            titleViewHolder.titleBar.setTitle(it)
            viewHolder.deviceFoundTv.text = getString(R.string.searching, it)
        }
        viewHolder.hornBtn.setOnClickListener {
            viewModel.clickHandle(this)
        }
        viewModel.playButtonStatue.observe(this) {
            // Size is reset to wrap_content on every state change, so the 90x90 size set for
            // CONNECTED does not carry over to other states.
            ViewModifyUtils.setSize(viewHolder.hornBtn, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            viewHolder.hornBtn.apply {
                setBackgroundResource(it.icon)
                isClickable = it.buttonClickable
                text = it.buttonText
            }
            // Only in the CONNECTED state is the current title appended to the hint.
            viewHolder.deviceFoundTv.text = it.hint.let { hint ->
                if(it == FindDeviceViewModel.ButtonStatue.CONNECTED) {
                    ViewModifyUtils.setSize(viewHolder.hornBtn, 90, 90)
                    hint + viewModel.title.value
                } else {
                    hint
                }
            }
        }
        viewModel.foundDevice.observe(this) {
            viewModel.createBleConnect(this, it)
        }
        viewModel.init(this, intent)
    }
}
