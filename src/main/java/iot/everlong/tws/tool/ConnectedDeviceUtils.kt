package iot.everlong.tws.tool

import android.bluetooth.BluetoothDevice
import iot.everlong.bluetooth.BleDevice

/**
 * This is shared mutable state with no synchronization. BleAdapterUtils writes to device.
 */
object ConnectedDeviceUtils {

    @JvmStatic
    var device: BluetoothDevice? = null

    @JvmStatic
    var bleDevice: BleDevice? = null
}
