/*
 * Spatial audio entry with three switch labels (close, fixed, head tracking), change command "13"
 * and receive command "23".
 */
package iot.everlong.tws.control.func

import iot.everlong.tws.R
import iot.everlong.tws.main.model.SupportFuncBo
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString

class SpaceAudioFuncControl : FuncControl {
    override fun getTitle() = R.string.spatial_audio_control

    override fun getSwitchNameList(): List<String> = arrayListOf(
        getString(R.string.close),
        getString(R.string.fixed),
        getString(R.string.head_tracking)
    )

    override fun getSwitchStatue(supportFuncBo: SupportFuncBo?): String {
        var statue = ""
        // Uses the global view model's supportFunc when no SupportFuncBo is passed, and either
        // source may be null.
        val support = supportFuncBo ?: getGlobalViewModel().supportFunc.value
        if (support != null && support.funcBo.isOpenSpaceVideo) {
            // Maps spaceVideoStatue 0, 1 and 2 to "00", "01" and "02". Any other value, a null
            // source or isOpenSpaceVideo being false returns "".
            when (support.spaceVideoStatue) {
                0 -> statue = "00"
                1 -> statue = "01"
                2 -> statue = "02"
            }
        }
        return statue
    }

    override fun getChangeCmd() = "13"

    override fun getReceiverCmd() = "23"


}
