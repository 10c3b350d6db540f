package iot.everlong.tws.tool

import iot.everlong.tws.ble.BleMessage

import java.util.ArrayList

interface MessageReceiver {

    /**
     * Receive Callback
     * @param oMessage 原始消息
     * @param message 收到的消息
     */
    fun onReceived(oMessage: ByteArray, message: BleMessage?)

    /**
     * Is receiving a request or response usually false
     */
    fun isReceiveRequest(): Boolean = false

    /**
     * When true the receiver is expected to be dropped after its first delivered message.
     */
    fun isConsumeOnce(): Boolean = false

    /**
     * Commands this receiver wants to be given.
     */
    fun getCmdList(): ArrayList<String>
}
