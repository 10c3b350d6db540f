/*
 * Mirrors a three-option switch screen onto FuncControlViewModel. onCreate first wires observers
 * that copy the view model's title, row names and checked states into the views. It then attaches
 * row click handlers that pass the row's code and checkbox back to the view model, which decides
 * whether to send anything.
 */
package iot.everlong.tws.control

import android.os.Bundle
import iot.everlong.tws.activity.AbstractTitleActivity
import iot.everlong.tws.databinding.WorkActivityFuncControlBinding

class FuncControlActivity :
    AbstractTitleActivity<WorkActivityFuncControlBinding, FuncControlViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDataObserve()
        setSwitchClickListener()
    }

    private fun setDataObserve() {
        viewModel.title.observe(this) { titleViewHolder.titleBar.setTitle(it) }
        // A null name shows as an empty label.
        viewModel.switchOneName.observe(this) { viewHolder.mode0Container.selectNameTv.text = it ?: "" }
        viewModel.switchTwoName.observe(this) { viewHolder.mode1Container.selectNameTv.text = it ?: "" }
        viewModel.switchThreeName.observe(this) { viewHolder.mode2Container.selectNameTv.text = it ?: "" }
        viewModel.switch0Statue.observe(this) { viewHolder.mode0Container.selectCbx.isChecked = it }
        viewModel.switch1Statue.observe(this) { viewHolder.mode1Container.selectCbx.isChecked = it }
        viewModel.switch2Statue.observe(this) { viewHolder.mode2Container.selectCbx.isChecked = it }
    }

    private fun setSwitchClickListener() {
        viewHolder.run {
            // The checkbox is passed along so the view model can ignore taps on the row that is
            // already checked.
            mode0Container.root.setOnClickListener { viewModel.setSwitchState(FuncControlViewModel.SWITCH_0, mode0Container.selectCbx) }
            mode1Container.root.setOnClickListener { viewModel.setSwitchState(FuncControlViewModel.SWITCH_1, mode1Container.selectCbx) }
            mode2Container.root.setOnClickListener { viewModel.setSwitchState(FuncControlViewModel.SWITCH_2, mode2Container.selectCbx) }
        }
    }
}
