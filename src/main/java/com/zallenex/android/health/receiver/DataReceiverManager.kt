/*
 * A single process-wide object subscribes to the Bluetooth service for commands "74" and "73". It
 * forwards each message to the receiver registered under that command string. Receivers live in a
 * concurrent map, so callers may add or remove them from any thread. registerCmdReceiver must be
 * called before any message arrives. A message whose command has no receiver is dropped.
 */
package com.zallenex.android.health.receiver

import com.zallenex.android.ulog.ULog
import iot.everlong.tws.api.model.BluetoothData
import iot.everlong.tws.api.service.BluetoothService
import iot.everlong.tws.api.service.bluetoothService
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.LazyThreadSafetyMode

class DataReceiverManager private constructor() : BluetoothService.CommandReceiver {

    private val dataReceivers = ConcurrentHashMap<String, IDataReceiver>()
    private val cmdList: ArrayList<String> by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
        arrayListOf<String>().apply {
            add("74")
            add("73")
        }
    }

    override fun getCommandList(): ArrayList<String> {
        return cmdList
    }

    override fun isConsumeOnce(): Boolean {
        return false
    }

    override fun isReceiveRequest(): Boolean {
        return true
    }

    override fun onCommandReceived(oMessage: ByteArray, message: BluetoothData?) {
        // Messages without parsed data, a command or a matching receiver are ignored.
        message ?: return
        try {

            val cmd = message.cmd ?: return
            val dataReceiver = dataReceivers[cmd] ?: return

            dataReceiver.onReceive(message)

        } catch (e: Exception) {
            // A receiver's exception is logged here, so it never reaches the Bluetooth service.
            ULog.e(TAG, e)
        }

    }

    /**
     * Registers the data receiver for the given command key.
     *
     * @param key          the command key
     * @param dataReceiver the data receiver
     */
    fun registerDataReceiver(key: String?, dataReceiver: IDataReceiver) {
        // Null or empty keys are ignored.
        if (key.isNullOrEmpty()) {
            return
        }

        ULog.d(TAG, "registerDataReceiver cmd=$key")

        // Registering the same key again replaces the earlier receiver.
        dataReceivers[key] = dataReceiver
    }


    fun unregisterDataReceiver(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }

        ULog.d(TAG, "unregisterDataReceiver cmd=$key")

        dataReceivers.remove(key)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : IDataReceiver> getDataReceiver(key: String?): T? {

        key ?: return null

        val dataReceiver = dataReceivers[key]
        // The cast to T is unchecked, so a wrong type argument fails later at the caller's use,
        // not here.
        return if (dataReceiver is IDataReceiver) {
            return dataReceiver as T
        } else {
            null
        }
    }

    companion object {

        private const val TAG = "DataReceiverManager"

        private val mInstance: DataReceiverManager by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
            DataReceiverManager()
        }

        fun getInstance(): DataReceiverManager {
            return mInstance
        }
    }

    fun registerCmdReceiver() {
        // Does nothing while the Bluetooth service is null.
        bluetoothService?.registerCommandReceiver(this)
    }

    fun unregisterCmdReceiver() {
        bluetoothService?.unregisterCommandReceiver(this)
    }
}
