/*
 * Registers for the earbuds' BLE state while the view model lives and turns a disconnect into a
 * true value the page can observe. It unregisters in onCleared, so the service drops the listener
 * when the page's view model goes away.
 */
package com.zallenex.android.health.viewmodle

import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.viewmodel.AbstractViewModel
import iot.everlong.tws.api.service.BluetoothService
import iot.everlong.tws.api.service.bluetoothService

/**
 * View model of HealthActivity: tells the page when the earbuds' BLE link drops.
 */
class HealthMainViewMode : AbstractViewModel(), BluetoothService.BleState {

    val bleDisconnectedLiveData = MutableLiveData<Boolean>()

    init {
        // If no Bluetooth service is available, nothing is registered and the LiveData never
        // fires.
        bluetoothService?.registerBleState(this)
    }

    override fun onDisconnected() {
        // postValue works from any thread, so the callback does not have to come on the main
        // thread.
        bleDisconnectedLiveData.postValue(true)
    }

    override fun onCleared() {
        bluetoothService?.unregisterBleState(this)
        super.onCleared()
    }
}
