/*
 * Switches a monitoring feature on the Bluetooth device on or off and reports progress through a
 * caller-supplied LiveData status. setMonitorState checks the command, refuses while a request is
 * RUNNING, picks the on/off byte and sends it through bluetoothService. On a successful reply it
 * records the new state in MeasuringStateUtils before posting SUCCESS, STOPPED or FAIL.
 */
package com.zallenex.android.health.utils

import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.status.Statue.RUNNING
import com.zallenex.android.common.status.Statue.STOPPED
import com.zallenex.android.common.status.Statue.SUCCESS
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.health.R
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.api.service.bluetoothService

object CommandBusUtils {
    private const val TAG = "CommandBusUtils"

    const val ON = "01"
    const val OFF = "00"


    fun setMonitorState(
        isMeasuring: MutableLiveData<Statue>?, cmd: String?, forceState: String?
    ) {
        // A null or empty command fails at once with a localized message and sends nothing.
        if (cmd.isNullOrEmpty()) {
            isMeasuring?.value =
                Statue.FAIL.toMessage(R.string.health_invalid_command.idToString())
            return
        }
        // RUNNING works as an in-flight lock, so a second call made while a request awaits its
        // reply is dropped silently.
        if (isMeasuring?.value == RUNNING) {
            return
        }
        // Without forceState the call toggles: a current SUCCESS sends OFF, and any other value
        // (null, STOPPED, FAIL) sends ON.
        val state =
            if (forceState.isNullOrEmpty()) if (isMeasuring?.value == SUCCESS) OFF else ON else forceState
        ULog.d(TAG, "setMonitorState state=$state")
        if (bluetoothService == null) {
            // toMessage() clears the text an earlier failure left on the shared constant.
            isMeasuring?.value = Statue.FAIL.toMessage()
            return
        }
        isMeasuring?.value = RUNNING
        bluetoothService?.sendCmd {
            // The state is parsed as hex, so "01" becomes byte 1; a non-hex forceState would throw
            // NumberFormatException here.
            request(cmd, byteArrayOf(state.toByte(16))) { isSuccess, data ->
                val result = if (isSuccess) if (state == ON) SUCCESS else STOPPED else Statue.FAIL
                if (isSuccess) {
                    MeasuringStateUtils.setMeasuringState(cmd, result == SUCCESS)
                }
                ULog.d(
                    TAG, "setMonitorState isSuccess=$isSuccess data=${data?.dataList?.joinToString(" ")}"
                )
                // postValue hands the result to the main thread from this callback, and until it
                // arrives the status stays RUNNING.
                isMeasuring?.postValue(result)
            }
        }
    }
}
