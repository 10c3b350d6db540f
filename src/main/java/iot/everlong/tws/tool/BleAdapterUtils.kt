/*
 * Finds a bonded Bluetooth device and its battery level, calling methods by name through
 * runMethod. getBluetoothDeviceBattery first searches bonded devices reported as connected, then
 * falls back to any bonded device that passes the filter. getBleDeviceBattery filters for one
 * service UUID and reads the match back from the shared ConnectedDeviceUtils. removeDevice unbonds
 * a bonded device that is not connected.
 */
package iot.everlong.tws.tool

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import com.zallenex.android.ulog.ULog
import iot.everlong.bluetooth.BleDevice
import iot.everlong.bluetooth.BleHelper
import java.util.UUID

object BleAdapterUtils {

    private const val TAG = "BleAdapterUtils"

    private const val DEFAULT_DEVICE_UUID = "48534300-0000-0000-0000-0058494F4E47"

    private val DEFAULT_UUID = UUID.fromString(DEFAULT_DEVICE_UUID)

    /**
     * Prefers the BleHelper adapter and falls back to the system default; either can be null.
     */
    private fun getBleAdapter(): BluetoothAdapter? =
        if (BleHelper.getInstance().adapter == null) BluetoothAdapter.getDefaultAdapter()
        else BleHelper.getInstance().adapter

    @JvmStatic
    fun getBleDeviceBattery(): BluetoothDevice? {
        getBluetoothDeviceBattery(filterAction = {
            var isSupport = false
            for (parcelUuid in it.uuids.orEmpty()) {
                // Only a UUID equal to DEFAULT_UUID counts.
                // A match also stores the device in ConnectedDeviceUtils as a side effect.
                if (parcelUuid.uuid == DEFAULT_UUID) {
                    ConnectedDeviceUtils.device = it
                    isSupport = true
                    break
                }
            }
            isSupport
        })
        // Returns the stored device, not the call's result, so with no match it returns whatever
        // was stored before.
        return ConnectedDeviceUtils.device
    }

    @JvmStatic
    @JvmOverloads
    fun getBluetoothDeviceBattery(filterAction: ((BluetoothDevice) -> Boolean)? = null): BleDevice? {
        val bleAdapter = getBleAdapter()
        try {
            // A null reading counts as 0, which skips the connected pass and leaves only the
            // fallback.
            val connectionState = bleAdapter.runMethod(methodName = "getConnectionState") as Int? ?: 0
            var bleDevice: BleDevice? = null
            ULog.d(TAG, "connectionState=$connectionState")
            if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                val bleDevices = bleAdapter?.bondedDevices ?: hashSetOf<BluetoothDevice>()
                ULog.d(TAG, "bleDevices=$bleDevices")
                for (it in bleDevices) {
                    val isConnected = it.runMethod(methodName = "isConnected") as Boolean? ?: false
                    ULog.d(TAG, "isConnected=$isConnected name=${it?.name}")
                    if (it != null && isConnected) {
                        // With no filter, every connected device passes, so the first connected
                        // bonded device wins.
                        val isFilterDevice = filterAction?.invoke(it) ?: true
                        ULog.d(TAG, "isFilterDevice=$isFilterDevice")
                        if (isFilterDevice) {
                            // A null battery reading becomes 0, and type 1 marks a device found
                            // through the connected pass.
                            val batteryLevel =
                                it.runMethod(methodName = "getBatteryLevel")
                                    ?.let { it as Int }
                                    ?: 0
                            bleDevice = BleDevice().apply {
                                setDevice(it)
                                setBatteryLevel(batteryLevel)
                                setDeviceType(1)
                            }
                            break
                        }
                    }
                }
            }
            // In the fallback a missing filter counts as false, so without a filter nothing is
            // found here.
            if (bleDevice == null) {
                val bleDevices = bleAdapter?.bondedDevices ?: hashSetOf<BluetoothDevice>()
                var firstDevice: BluetoothDevice? = null
                for (it in bleDevices) {
                    val isFilterDevice = filterAction?.invoke(it) ?: false
                    if (isFilterDevice) {
                        firstDevice = it
                        break
                    }
                }
                firstDevice?.run {
                    bleDevice = BleDevice().apply {
                        // This uses the stored device rather than firstDevice. With
                        // getBleDeviceBattery's filter the match was just stored, so the two
                        // agree. Type 0 marks this fallback.
                        setDevice(ConnectedDeviceUtils.device)
                        setDeviceType(0)
                    }
                }
            }
            return bleDevice
        } catch (e: Exception) {
            ULog.e(TAG, e)
        }
        return null
    }

    /**
     * Unbonds only a bonded device whose connection reading is not true, so a null reading counts
     * as not connected.
     */
    fun removeDevice(device: BluetoothDevice?) {
        val isConnected = device.runMethod("isConnected") as Boolean?
        if (isConnected != true && device != null && device.bondState == BluetoothDevice.BOND_BONDED) {
            device.runMethod("removeBond")
        }
    }
}
