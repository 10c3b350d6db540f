/*
 * Noise reduction entry with three switch labels (close, noise reduction, transparent), change
 * command "12" and receive command "22".
 */
package iot.everlong.tws.control.func

import iot.everlong.tws.R
import iot.everlong.tws.main.model.SupportFuncBo
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString

class NoiseReductionFuncControl : FuncControl {
    override fun getTitle() = R.string.noise_reduction

    override fun getSwitchNameList(): List<String> = arrayListOf(
        getString(R.string.close),
        getString(R.string.noise_reduction),
        getString(R.string.transparent)
    )

    override fun getSwitchStatue(supportFuncBo: SupportFuncBo?): String {
        var statue = ""
        // Uses the global view model's supportFunc when no SupportFuncBo is passed, and either
        // source may be null.
        val support = supportFuncBo ?: getGlobalViewModel().supportFunc.value
        if (support != null && support.funcBo.isOpenNoise) {
            // Maps noiseStatue 0, 1 and 2 to "00", "01" and "02". Any other value, a null source
            // or isOpenNoise being false returns "".
            when (support.noiseStatue) {
                0 -> statue = "00"
                1 -> statue = "01"
                2 -> statue = "02"
            }
        }
        return statue
    }

    override fun getChangeCmd() = "12"

    override fun getReceiverCmd() = "22"


}
