/*
 * Builds a command chain holding only command "37" and sends it with no reply handler and no
 * completion callback.
 */
package iot.everlong.tws.eq.viewModel

import com.zallenex.android.common.viewmodel.AbstractViewModelParent
import iot.everlong.tws.ble.CommandSendChain

class EqOnlineViewModelParent : AbstractViewModelParent() {

    // =================== 方法 =============================

    /**
     * 结束试听
     */
    fun clearTryListener() {
        CommandSendChain.builder()
            .add("37")
            .send()
    }

}
