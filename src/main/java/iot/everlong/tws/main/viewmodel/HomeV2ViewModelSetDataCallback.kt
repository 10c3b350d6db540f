/*
 * Handles a reply to a sent command. A reply for any other command posts the timeout runnable
 * again with an 800 ms delay. A matching reply cancels that runnable and passes the result to the
 * callback.
 */
package iot.everlong.tws.main.viewmodel

import cn.wandersnail.commons.util.ToastUtils

import com.zallenex.android.apk.updater.utils.postDelayToUi
import com.zallenex.android.apk.updater.utils.sUiRemoveCallback
import com.zallenex.android.ulog.ULog

import iot.everlong.tws.ble.BleMessage

import iot.everlong.tws.R

class HomeV2ViewModelSetDataCallback(
    private val cmd: String,
    private val delayRunnable: Runnable,
    private val callback: (Boolean) -> Boolean,
) : (Boolean, BleMessage?) -> Unit {
    override fun invoke(isSuccess: Boolean, message: BleMessage?) {
        ULog.d("HomeV2ViewModel", "send cmd=${cmd} receiver cmd=${message?.cmd} info=${message?.info} isSuccess=$isSuccess")
        // Reply belongs to another command: keep waiting for the matching one
        if (message?.cmd != cmd) {
            // A null message also counts as a mismatch, so it only pushes the timeout back.
            postDelayToUi(delayRunnable, 800)
            return
        }
        delayRunnable.sUiRemoveCallback()
        if (isSuccess) {
            // On success the callback's return value is ignored.
            callback(true)
            return
        }
        // The callback's return value decides the failure toast;
        // HomeV2ViewModelSetFuncSwitchStatue returns its argument, so with it a failure shows no
        // toast.
        if (callback(false)) {
            ToastUtils.showShort(R.string.setting_fail)
        }
    }
}
