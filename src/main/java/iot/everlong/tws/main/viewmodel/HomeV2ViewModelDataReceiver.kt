/*
 * Adapts a BLE data callback by passing each received byte array and message straight to
 * HomeV2ViewModel.onReceived.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.ble.BleMessage

class HomeV2ViewModelDataReceiver(
    private val viewModel: HomeV2ViewModel,
) : (ByteArray, BleMessage?) -> Unit {
    override fun invoke(data: ByteArray, message: BleMessage?) {
        viewModel.onReceived(data, message)
    }
}
