/*
 * Handles the result of a switch command. It logs the outcome and sets the switch in the view
 * model to the requested state on success, or to the opposite state on failure. It then returns
 * isSuccess unchanged.
 */
package iot.everlong.tws.main.viewmodel

import com.zallenex.android.ulog.ULog

class HomeV2ViewModelSetFuncSwitchStatue(
    private val type: Int,
    private val sendCmd: String,
    private val isOpened: Boolean,
    private val viewModel: HomeV2ViewModel,
) : (Boolean) -> Boolean {
    override fun invoke(isSuccess: Boolean): Boolean {
        ULog.d(
            "SwitchViewBinder",
            "type=$type sendCmd=$sendCmd switch=$isOpened callback isSuccess=$isSuccess",
        )
        if (isSuccess) {
            viewModel.refreshFuncSwitch(type = type, statue = isOpened)
        } else {
            // Example: a failed attempt to open (isOpened true) refreshes the switch as closed.
            viewModel.refreshFuncSwitch(type = type, statue = !isOpened)
        }
        return isSuccess
    }
}
