/*
 * Routes each incoming raw BLE byte message to at most one registered MessageReceiver.
 * dispatchMessage copies the receiver list under the read lock. doDispatchMessage then parses the
 * bytes once via ResponseTool.handleResponse and walks the copy in registration order, handing the
 * message to the first receiver whose command list and request flag match. Receivers marked
 * consume-once are removed from the shared list after handling, and register and unregister change
 * that list under the write lock.
 */
package iot.everlong.tws.tool

import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import java.util.concurrent.locks.ReentrantReadWriteLock

object MessageReceiverUtils {

    /**
     * Kept in registration order with no duplicates, and read or changed only while holding mLock.
     */
    private val mReceivers by lazy { arrayListOf<MessageReceiver>() }
    private val mLock = ReentrantReadWriteLock()
    private val mWriteLock = mLock.writeLock()
    private val mReadLock = mLock.readLock()
    private const val TAG = "MessageReceiver"

    /**
     * 单次分发过程
     * */
    @JvmStatic
    fun dispatchMessage(oMessage: ByteArray) {
        val receivers = try {
            mReadLock.lock()
            if (mReceivers.isEmpty()) {
                return
            } else {

                // The copy is walked after the read lock is released, so callbacks can register or
                // unregister. It also means the write lock taken for consume-once removal is never
                // requested while this thread still holds the read lock, which
                // ReentrantReadWriteLock cannot upgrade.
                mReceivers.run { ArrayList(this) }
            }
        } finally {
            mReadLock.unlock()
        }
        doDispatchMessage(oMessage, receivers)
    }

    private fun doDispatchMessage(oMessage: ByteArray, receivers: ArrayList<MessageReceiver>, message: BleMessage? = null, index: Int = 0) {
        // Parsing happens only on the first call, and later recursive calls carry the parsed
        // message, or null if parsing returned null.
        val target = if (index == 0 && message == null) {
            val t = ResponseTool.handleResponse(oMessage)
            ULog.d(TAG,"cmd="+t?.cmd+" data="+t?.dataList?.joinToString(separator = ","))
            t
        } else {
            message
        }

        if (index >= receivers.size) {
            return
        }

        val i = receivers[index]
        // A null or empty cmd becomes "none", which then fails the null-target check. Otherwise
        // the cmd is lowercased, so a command "A1" matches only a receiver listing "a1".
        val cmd = target?.cmd.run { if (isNullOrEmpty()) "none" else lowercase() }
        ULog.d(TAG, "dispatch message targetCmd=$cmd cmdList=${i.getCmdList().joinToString(",")} receiver=$i")
        if (i.getCmdList().contains(cmd)) {
            if (target != null && i.isReceiveRequest() == target.isRequest) {
                i.onReceived(oMessage, target)
                if (i.isConsumeOnce()) {
                    // This removal takes the same write lock that registerReceiver and
                    // unregisterReceiver take.
                    mWriteLock.lock()
                    try {
                        mReceivers.remove(i)
                    } finally {
                        mWriteLock.unlock()
                    }
                }
                // The message is handled by this receiver, so it is not passed on
                return
            } else {
                ULog.d(TAG, "dispatch message targetCmd=$cmd filtered")
            }
        } else {
            ULog.i(TAG, "dispatch message callback target cmd is not receiver cmdList")
        }

        doDispatchMessage(oMessage, receivers, target, index + 1)
    }

    @JvmStatic
    fun registerReceiver(receiver: MessageReceiver) {

        mWriteLock.lock()
        try {
            if (mReceivers.contains(receiver)) {
                return
            }

            ULog.d(TAG, "registerReceiver: ${receiver.javaClass.simpleName}")

            mReceivers.add(receiver)
        } finally {
            mWriteLock.unlock()
        }
    }

    @JvmStatic
    fun unregisterReceiver(receiver: MessageReceiver) {

        mWriteLock.lock()
        try {
            if (!mReceivers.contains(receiver)) {
                return
            }

            ULog.d(TAG, "unregisterReceiver: ${receiver.javaClass.simpleName}")

            mReceivers.remove(receiver)
        } finally {
            mWriteLock.unlock()
        }
    }
}
