/*
 * Binds a home-screen control module that shows a title and three buttons, each with an icon and a
 * label, and marks one of them as selected. Each button click forwards the clicked view, this
 * binder's view type and a fixed code to the view model's setControlStatue. The model's statue
 * field uses the same codes to decide which button gets the selected background. A full bind sets
 * everything, while a payload bind carrying UPDATE_CONTROL_STATUE only redraws the selection. One
 * class serves several module types, because the view type is passed in rather than fixed.
 */
package iot.everlong.tws.main.view.binder.v2

import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ViewHomeModuleControlBinding
import iot.everlong.tws.main.model.DeviceControlModel
import iot.everlong.tws.main.model.ModuleModel
import iot.everlong.tws.main.viewmodel.HomeV2ViewModel

/**
 * The view type comes from the constructor, so two instances can be registered on one adapter for
 * different module types and still tell the view model which module was tapped.
 */
class DeviceControlModuleViewBinder(
    private val viewModel: HomeV2ViewModel,
    private val viewType: Int
) :
    AbstractViewBinder<ViewHomeModuleControlBinding, ModuleModel>() {

    override fun getViewType() = viewType

    override fun ViewHomeModuleControlBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int
    ) {
        // Items that are not a DeviceControlModel are left unbound.
        val tempData = data as? DeviceControlModel ?: return
        titleTv.setText(tempData.title)
        leftFuncIv.setImageResource(tempData.leftIcon)
        leftFuncTv.setText(tempData.leftText)
        leftFuncBtn.setOnClickListener {
            // The codes "00", "01" and "02" sent for the left, middle and right buttons are the
            // same values statueChanged matches, so a statue written back as "01" highlights the
            // middle button.
            viewModel.setControlStatue(it, viewType, "00")
        }
        middleFuncIv.setImageResource(tempData.middleIcon)
        middleFuncTv.setText(tempData.middleText)
        middleFuncBtn.setOnClickListener {
            viewModel.setControlStatue(it, viewType, "01")
        }
        rightFuncIv.setImageResource(tempData.rightIcon)
        rightFuncTv.setText(tempData.rightText)
        rightFuncBtn.setOnClickListener {
            viewModel.setControlStatue(it, viewType, "02")
        }
        // The selection is drawn from the model's statue, not from the click, so the highlight
        // changes only once the model's statue changes and the item is rebound.
        statueChanged(this, tempData.statue)
    }

    override fun ViewHomeModuleControlBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int,
        payloads: List<Any>
    ) {
        val tempData = data as? DeviceControlModel ?: return
        // Only the selection is redrawn here; titles, icons and click listeners keep what the last
        // full bind set.
        if (payloads.contains(UPDATE_CONTROL_STATUE)) {
            statueChanged(this, tempData.statue)
        }
    }

    /**
     * Picks which single button gets the selected shape, for example "02" puts it on the right
     * button only; null or any other value clears all three.
     */
    private fun statueChanged(binding: ViewHomeModuleControlBinding, statue: String?) {
        when (statue) {
            "00" -> {
                updateSelectedStatue(binding, left = R.drawable.work_shape_device_control_middle)
            }
            "01" -> {
                updateSelectedStatue(binding, middle = R.drawable.work_shape_device_control_middle)
            }
            "02" -> {
                updateSelectedStatue(binding, right = R.drawable.work_shape_device_control_middle)
            }
            else -> {
                updateSelectedStatue(binding)
            }
        }
    }

    /**
     * Each side left at its default of 0 has its background removed by setBackgroundResource, so
     * every call sets all three buttons and no earlier highlight is left behind.
     */
    private fun updateSelectedStatue(
        binding: ViewHomeModuleControlBinding,
        left: Int = 0,
        right: Int = 0,
        middle: Int = 0
    ) {
        binding.apply {
            leftFuncBtn.setBackgroundResource(left)
            middleFuncBtn.setBackgroundResource(middle)
            rightFuncBtn.setBackgroundResource(right)
        }
    }

    companion object {
        const val UPDATE_CONTROL_STATUE = "controlStatue"

        /**
         * Adds two instances that differ only in view type, one for spatial audio control and one
         * for noise reduction control, both sharing the same view model.
         */
        fun addDeviceControlModuleViewBinder(adapter: DataAdapter<ModuleModel>, viewModel: HomeV2ViewModel) = with(adapter) {
            addViewBinder(DeviceControlModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_SPATIAL_AUDIO_CONTROL))
            addViewBinder(DeviceControlModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_NOISE_REDUCTION_CONTROL))
        }
    }
}
