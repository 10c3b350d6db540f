/*
 * Supplies the home-screen entry for spatial audio: an icon, a localized label, and a jumpTo
 * action that reads the device's spatial flag and passes it to MainViewModel.jumpToOut along with
 * a block that launches the control.
 */
package iot.everlong.tws.main.view.binder.funcs

import android.content.Context
import iot.everlong.tws.R
import iot.everlong.tws.control.func.FuncControl
import iot.everlong.tws.control.func.SpaceAudioFuncControl
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString

/**
 * 空间音频功能
 */
class SpaceAudioFunc : AbstractFunc() {

    /**
     * Built on the first jumpTo and then reused for every later launch.
     */
    private val spaceAudioFuncControl by lazy { SpaceAudioFuncControl() }

    override fun jumpTo(context: Context, viewModel: MainViewModel) {
        // The flag is read from isOpenSpaceVideo. A missing value or funcBo defaults it to false.
        val isOpen = getGlobalViewModel().supportFunc.value?.funcBo?.isOpenSpaceVideo ?: false
        viewModel.jumpToOut(isOpen) {
            FuncControl.launchFuncControl(context, spaceAudioFuncControl)
        }
    }

    override val icon: Int get() {
        return R.mipmap.work_ic_space_audio
    }

    override val name: String get() {
        return getString(R.string.spatial_audio_control)
    }

}
