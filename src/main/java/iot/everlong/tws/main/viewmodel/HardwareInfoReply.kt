/*
 * Callback that stores a reply's info text in the global view model's hardwareInfo for its
 * observers.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.ble.BleMessage

import iot.everlong.tws.tool.globalViewModel

/**
 * Ignores failed replies; posts the reply info, possibly null, from any thread.
 */
val onHardwareInfoReply = lambda@{ isSuccess: Boolean, data: BleMessage? ->
    if (!isSuccess) return@lambda
    globalViewModel.hardwareInfo.postValue(data?.info)
}
