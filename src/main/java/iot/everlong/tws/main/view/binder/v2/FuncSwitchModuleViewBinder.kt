/*
 * Binds a home-screen function switch row: a tinted icon, a title and a checkbox showing the
 * switch's checked state. One binder instance is registered per module view type, and each carries
 * that viewType into the shared HomeV2ViewModel call so the toggle can be told apart. A full bind
 * fills every view and attaches listeners, while a partial bind with the UPDATE_SWITCH_STATUE
 * payload only refreshes the checkbox. Tapping the row opens the KTV settings screen, but only
 * when the switch allows a setting jump and is checked.
 */
package iot.everlong.tws.main.view.binder.v2

import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.utils.idToColor
import com.zallenex.android.common.utils.idToDrawable
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ViewHomeModuleFuncSwitchBinding
import iot.everlong.tws.main.model.FuncSwitchModel
import iot.everlong.tws.main.model.ModuleModel
import iot.everlong.tws.main.model.SwitchModel
import iot.everlong.tws.main.viewmodel.HomeV2ViewModel
import iot.everlong.tws.pressure.model.KtvFuncModel

class FuncSwitchModuleViewBinder(private val viewModel: HomeV2ViewModel, private val viewType: Int) : AbstractViewBinder<ViewHomeModuleFuncSwitchBinding, ModuleModel>() {

    override fun getViewType(): Int {
        return viewType
    }

    /**
     * Returns without touching any view when data is not a FuncSwitchModel or has no SwitchModel.
     */
    override fun ViewHomeModuleFuncSwitchBinding.onBindViewHolder(data: ModuleModel, position: Int) {
        val model = data as? FuncSwitchModel ?: return
        val fdata: SwitchModel = model.data ?: return

        val iconDrawable = fdata.icon.idToDrawable(R.color.rs_color_474747.idToColor())
        iconTv.setImageDrawable(iconDrawable)
        funcDesTv.text = fdata.title
        root.setOnClickListener {
            // A null checked value counts as unchecked here, so the jump needs an explicit true.
            if (fdata.isSupportSettingJump && fdata.checked == true) {
                // 跳转到设置页面
                KtvFuncModel.launchKtvSettingActivity(it.context)
            }
        }

        funcSwitchCbx.isChecked = fdata.checked ?: false
        // CompoundButton toggles itself before calling this listener, so isChecked already holds
        // the new state the user chose.
        funcSwitchCbx.setOnClickListener {
            viewModel.setFuncSwitchStatue(it, viewType, fdata.sendCmd, funcSwitchCbx.isChecked)
        }
    }

    override fun ViewHomeModuleFuncSwitchBinding.onBindViewHolder(data: ModuleModel, position: Int, payloads: List<Any>) {
        val model = data as? FuncSwitchModel ?: return
        val fdata = model.data ?: return
        // Payloads other than UPDATE_SWITCH_STATUE are ignored, and this overload does no full
        // rebind.
        if (payloads.contains(UPDATE_SWITCH_STATUE)) {
            funcSwitchCbx.isChecked = fdata.checked ?: false
        }
    }

    companion object {
        const val UPDATE_SWITCH_STATUE = "switchStatue"


        /**
         * Registers eight binders that share one viewModel and differ only in view type;
         * with(adapter) yields the result of the last addViewBinder call.
         */
        fun addFuncSwitchModuleViewBinder(adapter: DataAdapter<ModuleModel>, viewModel: HomeV2ViewModel) = with(adapter) {
            addViewBinder(FuncSwitchModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_FAST_PAIRING))
            addViewBinder(FuncSwitchModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_GAME_LOW_LATENCY))
            addViewBinder(FuncSwitchModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_VOICE_WAKE_UP))
            addViewBinder(FuncSwitchModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_IN_EAR_DETECTION))
            addViewBinder(FuncSwitchModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_KTV_MODEL))
            addViewBinder(FuncSwitchModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_WALK_AWARENESS))
            addViewBinder(FuncSwitchModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_HEAD_MOVEMENT))
            addViewBinder(FuncSwitchModuleViewBinder(viewModel, ModuleModel.MODULE_TYPE_ADAPTIVE_NOISE_REDUCTION))
        }
    }

}
