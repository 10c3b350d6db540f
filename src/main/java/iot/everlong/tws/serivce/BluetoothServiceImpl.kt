/*
 * Adapts the app's BLE layer to the routed BluetoothService interface, so other modules can send
 * commands, listen for them, toggle SCO and query the connection. Callers' CommandReceivers are
 * wrapped in MessageReceiverWrapper objects and kept in a concurrent map, so unregistering hands
 * back the exact wrapper that was registered. Single commands go straight to CommandSendChain.
 * sendCmd instead lets the caller fill a SendCmdChainImpl with requests and responses, then sends
 * the whole sequence once with an optional finish callback.
 */
package iot.everlong.tws.serivce

import android.bluetooth.BluetoothDevice
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route

import iot.everlong.tws.ble.BleMessage

import iot.everlong.tws.api.model.BluetoothData
import iot.everlong.tws.api.service.BluetoothService
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.tool.BluetoothScoHelper
import iot.everlong.tws.tool.ConnectedDeviceUtils
import iot.everlong.tws.tool.MessageReceiver
import iot.everlong.tws.tool.MessageReceiverUtils

import java.util.concurrent.ConcurrentHashMap

/**
 * 和蓝牙相关的服务
 */
@Route(path = "/work/bluetoothService")
class BluetoothServiceImpl : BluetoothService {
    /**
     * Keyed by the caller's receiver, so registering the same receiver twice keeps one wrapper,
     * and unregistering can find it. The map is created on first use.
     */
    private val mCacheReceiverMap: ConcurrentHashMap<BluetoothService.CommandReceiver, MessageReceiver> by lazy {
        ConcurrentHashMap()
    }

    override fun init(context: Context?) {

    }

    /**
     * A receiver already in the map is ignored, so it is never registered twice with
     * MessageReceiverUtils.
     */
    override fun registerCommandReceiver(receiver: BluetoothService.CommandReceiver) {
        if (!mCacheReceiverMap.containsKey(receiver)) {
            val messageReceiver: MessageReceiver = MessageReceiverWrapper(receiver)
            mCacheReceiverMap[receiver] = messageReceiver
            MessageReceiverUtils.registerReceiver(messageReceiver)
        }
    }

    override fun request(
        cmd: String, data: ByteArray?,
        callback: ((Boolean, BluetoothData?) -> Unit)?
    ) {
        CommandSendChain.request()
            .add(cmd, data, callback)
            .send()
    }

    /**
     * Same as request, but sends through CommandSendChain.response() instead of request().
     */
    override fun response(cmd: String, data: ByteArray?, callback: ((Boolean, BluetoothData?) -> Unit)?) {
        CommandSendChain.response()
            .add(cmd, data, callback).send()
    }

    /**
     * The action is passed only when SCO is being started. Stopping ignores it.
     */
    override fun setBluetoothSco(isOpen: Boolean, action: (() -> Unit)?) {
        if (isOpen) {
            BluetoothScoHelper.startSco(action)
        } else
            BluetoothScoHelper.stopSco()
    }

    override fun unregisterCommandReceiver(receiver: BluetoothService.CommandReceiver) {
        if (!mCacheReceiverMap.containsKey(receiver)) {
            return
        }
        // remove can still yield null if another thread removed the entry after the containsKey
        // check, so the method returns without unregistering anything.
        val messageReceiver: MessageReceiver = mCacheReceiverMap.remove(receiver) ?: return
        MessageReceiverUtils.unregisterReceiver(messageReceiver)
    }

    override fun getConnectedDevice(): BluetoothDevice? {
        return ConnectedDeviceUtils.getDevice()
    }

    override fun isBluetoothConnected(): Boolean {
        return BleManager.isConnected()
    }

    override fun registerBleState(bleState: BluetoothService.BleState) {
        BleManager.instance.registerBleState(bleState)
    }

    override fun unregisterBleState(bleState: BluetoothService.BleState) {
        BleManager.instance.unregisterBleState(bleState)
    }

    /**
     * The builder runs synchronously, and every add happens before doSend. Steps added to the
     * chain after this method returns are never sent.
     */
    override fun sendCmd(chainBuilder: (BluetoothService.SendCmdChain) -> Unit) {
        val chain = SendCmdChainImpl()
        chainBuilder(chain)
        chain.doSend() // 开始发送消息命令
    }

    /**
     * 接受消息的Wrapper类
     */
    private class MessageReceiverWrapper(val receiver: BluetoothService.CommandReceiver) : MessageReceiver {
        /**
         * Forwards the raw bytes and the parsed BleMessage unchanged. The message may be null.
         */
        override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
            return receiver.onCommandReceived(oMessage, message)
        }

        override fun getCmdList(): ArrayList<String> {
            return receiver.getCommandList()
        }

        override fun isReceiveRequest(): Boolean {
            return receiver.isReceiveRequest()
        }

        override fun isConsumeOnce(): Boolean {
            return receiver.isConsumeOnce()
        }
    }

    /**
     * 发送消息的链， 用于构造一系列的消息发送
     */
    private class SendCmdChainImpl : BluetoothService.SendCmdChain {
        /**
         * The builder is created on the first request, response or doSend call.
         */
        private val chain: CommandSendChain by lazy {
            return@lazy CommandSendChain.builder()
        }

        private var finishCallback: (() -> Unit)? = null
        /**
         * The leading true marks a request, which can report its result through the callback.
         * Responses pass false and take no callback.
         */
        override fun request(cmd: String, data: ByteArray?, callback: ((Boolean, BluetoothData?) -> Unit)?) {
            chain.add(true, cmd, data, callback)
        }

        override fun response(cmd: String, data: ByteArray?) {
            chain.add(false, cmd, data)
        }

        /**
         * Only the last action set before doSend is used, because doSend reads the field at send
         * time.
         */
        override fun setFinishCallback(action: (() -> Unit)?) {
            this.finishCallback = action
        }

        // 执行发送消息
        fun doSend() {
            chain.send(this.finishCallback)
        }
    }
}
