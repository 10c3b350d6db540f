/*
 * On a successful reply, stores the message info as the AI active time and posts it to
 * globalViewModel.deliveryTime; failed replies change nothing.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.ble.BleMessage

import iot.everlong.tws.tool.AiUseHelper
import iot.everlong.tws.tool.globalViewModel

val HomeV2ViewModelOnSuccess5 = lambda@{ isSuccess: Boolean, data: BleMessage? ->
    if (!isSuccess) return@lambda
    // A null message passes null on to both calls.
    AiUseHelper.setAiActiveTime(data?.info)
    globalViewModel.deliveryTime.postValue(data?.info)
}
