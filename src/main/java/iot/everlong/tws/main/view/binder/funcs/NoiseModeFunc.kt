/*
 * Supplies the home-screen entry for noise-reduction mode: an icon, a localized label, and a
 * jumpTo action that reads the device's noise flag and passes it to MainViewModel.jumpToOut along
 * with a block that launches the control.
 */
package iot.everlong.tws.main.view.binder.funcs

import android.content.Context
import iot.everlong.tws.R
import iot.everlong.tws.control.func.FuncControl
import iot.everlong.tws.control.func.NoiseReductionFuncControl
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString

/**
 * 降噪模式功能
 */
class NoiseModeFunc : AbstractFunc() {

    /**
     * Built on the first jumpTo and then reused, so every later tap launches the same control
     * instance.
     */
    private val noiseReductionFuncControl by lazy { NoiseReductionFuncControl() }

    override fun jumpTo(context: Context, viewModel: MainViewModel) {
        // If supportFunc has no value or funcBo is null, the flag defaults to false rather than
        // throwing.
        val isOpen = getGlobalViewModel().supportFunc.value?.funcBo?.isOpenNoise ?: false
        viewModel.jumpToOut(isOpen) {
            FuncControl.launchFuncControl(context, noiseReductionFuncControl)
        }
    }

    override val icon: Int get() {
        return R.mipmap.work_ic_noise_mode
    }

    override val name: String get() {
        return  getString(R.string.noise_reduction_mode_control)
    }
}
