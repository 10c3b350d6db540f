/*
 * Listens to headset connection broadcasts and keeps the BLE link in step with them. When the
 * headset connects and BLE is down, it updates the cached device if the address changed and starts
 * a BLE connect. When the headset disconnects, it clears the health measuring state and tells
 * BleManager. Adapter state broadcasts are matched but do nothing.
 */
package iot.everlong.tws.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.tool.ConnectedDeviceUtils

/**
 * Desc 设备状态监听
 */
class DeviceStatueReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "DeviceStatueReceiver"
    }

    private fun connectStateHandle(intent: Intent?) {
        // A null intent gives null, and a missing extra gives -1. Neither matches a branch, so
        // nothing else happens.
        val state = intent?.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)
        ULog.d(TAG, "state=$state")
        when (state) {
            BluetoothProfile.STATE_CONNECTED -> {
                ULog.d(TAG, "state=$state 设备已经连接")
                // 设备已经连接
                reconnectDevice(state, intent)
            }
            BluetoothProfile.STATE_CONNECTING -> {
                ULog.d(TAG, "state=$state 设备正在连接中")
                // 设备正在连接中
            }
            BluetoothProfile.STATE_DISCONNECTING -> {
                ULog.d(TAG, "state=$state 正在搜索设备中")
                // 正在搜索设备中
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                ULog.d(TAG, "state=$state 设备已断开连接")
                // 设备已断开连接
                ServiceManager.healthService?.clearMeasureState()
                BleManager.notifyDisconnected()
            }
        }
    }

    private fun reconnectDevice(state: Int, intent: Intent?) {
        // The reconnect only happens while BLE is down. A headset connect while BLE is already up
        // changes nothing.
        val isConnected = BleManager.isConnected()
        ULog.d(TAG, "state=$state ble connect: $isConnected")
        if (!isConnected) {
            val device: BluetoothDevice? = intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            device?.let {
                val oldDevice = ConnectedDeviceUtils.getDevice()
                ULog.d(
                    TAG,
                    "connected device name=${it.name} address=${it.address} old device name=${oldDevice?.name} address=${oldDevice?.address}"
                )
                // The cache is written only when the address differs. Without a device extra the
                // cache stays as it was, and bleConnect still runs.
                if (oldDevice?.address != it.address) {
                    //更新连接设备的缓存
                    ConnectedDeviceUtils.setDevice(device)
                }
            }
            BleManager.bleConnect()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        ULog.d(TAG, intent?.action)

        when (intent?.action) {
            // These adapter actions are handled exactly like the else branch: they are logged and
            // then ignored.
            BluetoothAdapter.ACTION_STATE_CHANGED, BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
            }
            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                connectStateHandle(intent)
            }
            else -> {

            }
        }
    }
}
