/*
 * Renders one SwitchModel as a fixed-width toggle tile and routes taps to MainViewModel. A full
 * bind sets the size, margins, icon, title, checked state and click handlers. A bind with payloads
 * only refreshes the checked state. Every tap goes through the private setSwitchStatue(model,
 * statue).
 */
package iot.everlong.tws.main.view.binder

import android.view.View
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.setDesignMargin
import com.zallenex.android.common.utils.setDesignSize
import com.zallenex.android.common.utils.show
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.databinding.WorkFuncSwitchItemBinding
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.main.model.SwitchModel
import iot.everlong.tws.pressure.model.KtvFuncModel

class SwitchViewBinder(private val viewModel: MainViewModel) :
    AbstractViewBinder<WorkFuncSwitchItemBinding, SwitchModel>() {

    companion object {
        const val TAG = "SwitchViewBinder"
    }

    override fun getViewType() = 0

    override fun WorkFuncSwitchItemBinding.onBindViewHolder(
        data: SwitchModel,
        position: Int
    ) {
        root.setDesignSize(width = 120)
        if (position == 0) {
            root.setDesignMargin(start = 9, end = 7)
        } else if (position == itemCount - 1) {
            root.setDesignMargin(start = 7, end = 9)
        } else {
            root.setDesignMargin(start = 7, end = 7)
        }
        if (position != 0) {
            root.setDesignMargin(start = 7, end = 7)
        }

        // Only positive resource ids are applied; otherwise the icon view keeps whatever drawable
        // it already had.
        if (data.icon > 0) {
            switchIconIv.setImageResource(data.icon)
        }

        if (data.title.isNullOrEmpty()) {
            switchTitleTv.visibility = View.GONE
        } else {
            switchTitleTv.visibility = View.VISIBLE
            switchTitleTv.text = data.title ?: ""
        }

        ULog.d("====", "subTitle=" + data.subTitle)
        setSwitchStatue(this, data)

        // If the model supports a settings jump and is checked, a tile tap opens the KTV settings
        // screen and a checkbox tap sends the checkbox's new state. Otherwise the checkbox ignores
        // taps, and a tile tap requests the opposite of its current state.
        if (data.isSupportSettingJump && data.checked == true) {
            root.setOnClickListener {
                if (data.checked == true) {
                    KtvFuncModel.launchKtvSettingActivity(it.context)
                } else {
                    setSwitchStatue(data, !switchCbx.isChecked)
                }
            }
            switchCbx.setOnClickListener {
                setSwitchStatue(data, switchCbx.isChecked)
            }
        } else {
            switchCbx.isClickable = false
            root.setOnClickListener {
                setSwitchStatue(data, !switchCbx.isChecked)
            }
        }
        // This must run after the listeners are set, because setOnClickListener makes the view
        // clickable again; a null state leaves the tile inert.
        if (data.checked == null) {
            root.isClickable = false
        }
    }

    /**
     * The partial rebind path leaves the listeners from the last full bind in place and only syncs
     * the checked state.
     */
    override fun WorkFuncSwitchItemBinding.onBindViewHolder(
        data: SwitchModel,
        position: Int,
        payloads: List<Any>
    ) {
        setSwitchStatue(this, data)
    }

    /**
     * For example, checked=true ticks the checkbox and makes the tile clickable, while
     * checked=null leaves the checkbox untouched and makes the tile unclickable.
     */
    private fun setSwitchStatue(
        viewBinding: WorkFuncSwitchItemBinding,
        data: SwitchModel
    ) {
        viewBinding.root.isClickable = if (data.checked == null) {
            false
        } else {
            viewBinding.switchCbx.isChecked = data.checked ?: false
            true
        }
    }

    /**
     * The parameter named viewModel is the SwitchModel, and this.viewModel is the MainViewModel.
     * Supported models forward the state, and the others show notSupportHint.
     */
    private fun setSwitchStatue(
        viewModel: SwitchModel,
        statue: Boolean = false
    ) {
        ULog.d(TAG, "setSwitchStatue cmd=${viewModel.sendCmd} statue=$statue")
        if (viewModel.isSupport) {
            this.viewModel.setFuncSwitchStatue(viewModel, statue)
        } else {
            viewModel.notSupportHint.show()
        }
    }
}
