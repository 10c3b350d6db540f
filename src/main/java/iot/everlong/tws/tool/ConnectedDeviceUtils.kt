/*
 * Holds the current device and BleDevice in process-wide fields. The explicit accessors get
 * JvmName renames because getDevice and setDevice would clash with the generated property
 * accessors.
 */
package iot.everlong.tws.tool

import android.bluetooth.BluetoothDevice
import iot.everlong.bluetooth.BleDevice

object ConnectedDeviceUtils {

    @JvmStatic
    var device: BluetoothDevice? = null

    @JvmStatic
    var bleDevice: BleDevice? = null

    @JvmStatic
    @JvmName("findDevice")
    fun getDevice(): BluetoothDevice? = device

    @JvmStatic
    @JvmName("putDevice")
    fun setDevice(value: BluetoothDevice?) {
        device = value
    }

    @JvmStatic
    @JvmName("putBleDevice")
    fun setBleDevice(value: BleDevice?) {
        bleDevice = value
    }
}
