/*
 * Wraps one receiver: the receiver's answers pass through, while the command list belongs to the
 * wrapper and grows through addCmd.
 */
package iot.everlong.tws.tool

import iot.everlong.tws.ble.BleMessage

/**
 * Registers a DisposableMessageReceiver for the commands added here (lower-cased, as dispatch
 * compares them) besides its own, and hands it the first matching message.
 */
class DisposableReceiverWrapper(private val receiver: DisposableMessageReceiver) : DisposableMessageReceiver {

    @JvmField
    val cmdList: ArrayList<String> = ArrayList(receiver.getCmdList())

    fun addCmd(cmd: String?) {
        // Null, empty and repeated commands are ignored, so adding "2A" after "2a" changes
        // nothing.
        if (!cmd.isNullOrEmpty() && !cmdList.contains(cmd.lowercase())) cmdList.add(cmd.lowercase())
    }

    override fun getCmdList(): ArrayList<String> = cmdList

    override fun isReceiveRequest(): Boolean = receiver.isReceiveRequest()

    override fun isConsumeOnce(): Boolean = receiver.isConsumeOnce()

    override fun onReceived(oMessage: ByteArray, message: BleMessage?) = receiver.onReceived(oMessage, message)

    /** Equal to another wrapper of the same receiver for the same commands, so it can be unregistered by a new one. */
    override fun equals(other: Any?) = other === this || other is DisposableReceiverWrapper && other.receiver === receiver && other.cmdList == cmdList

    /**
     * Hashes only the receiver's identity, which equal wrappers always share, so hashCode stays
     * consistent with equals.
     */
    override fun hashCode() = System.identityHashCode(receiver)
}
