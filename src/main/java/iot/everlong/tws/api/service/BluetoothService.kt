/*
 * Declares the Bluetooth contract that other modules obtain as an ARouter IProvider. It covers
 * sending single commands with an optional success/response callback, building command sequences
 * inside a SendCmdChain, toggling SCO, registering CommandReceiver and BleState listeners, and
 * querying the connection and connected device.
 */
package iot.everlong.tws.api.service

import android.bluetooth.BluetoothDevice
import com.alibaba.android.arouter.facade.template.IProvider
import iot.everlong.tws.api.model.BluetoothData

interface BluetoothService : IProvider {

    fun request(cmd: String, data: ByteArray?, action: ((isSuccess: Boolean, response: BluetoothData?) -> Unit)? = null)

    fun response(cmd: String, data: ByteArray?, action: ((isSuccess: Boolean, response: BluetoothData?) -> Unit)? = null)

    /**
     * The builder lambda runs with a SendCmdChain as its receiver, so request, response and
     * setFinishCallback calls inside it go to that chain.
     */
    fun sendCmd(chainBuilder: SendCmdChain.() -> Unit)

    fun setBluetoothSco(isOpen: Boolean, action: (() -> Unit)? = null)

    interface SendCmdChain {
        fun request(cmd: String, data: ByteArray?, action: ((isSuccess: Boolean, response: BluetoothData?) -> Unit)? = null)

        fun response(cmd: String, data: ByteArray?)

        fun setFinishCallback(action: (() -> Unit)? = null)
    }

    fun registerCommandReceiver(receiver: CommandReceiver)

    fun unregisterCommandReceiver(receiver: CommandReceiver)

    interface CommandReceiver {
        fun getCommandList(): ArrayList<String>

        fun onCommandReceived(oMessage: ByteArray, message: BluetoothData?)

        // By default a receiver reports consume-once as true and request receipt as false, unless
        // it overrides these methods.
        fun isConsumeOnce(): Boolean = true

        fun isReceiveRequest(): Boolean = false
    }

    fun registerBleState(bleState: BleState)

    fun unregisterBleState(bleState: BleState)

    /**
     * Both callbacks have empty default bodies, so a listener overrides only the events it needs.
     */
    interface BleState {
        fun onConnected() {}

        fun onDisconnected() {}
    }

    fun isBluetoothConnected(): Boolean

    fun getConnectedDevice(): BluetoothDevice?
}
