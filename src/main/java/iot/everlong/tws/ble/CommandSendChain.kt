/*
 * Queues BLE messages and sends them one after another on the main thread. The add overloads push
 * requests into a shared queue. send records a finish callback and a start time, then calls
 * sendNext, which polls one request and runs its execute. Each request checks its Callback veto
 * and the link, arms a 500 ms timeout and sends through BleManager; a reply or the timeout ends in
 * executeResultHandle, which runs the callbacks and then calls sendNext again. When the queue is
 * empty, the finish callback runs and the total time is logged.
 */
package iot.everlong.tws.ble

import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import iot.everlong.tws.tool.DisposableMessageReceiver
import iot.everlong.tws.tool.DisposableReceiverWrapper
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.ThreadPoolUtils
import java.util.concurrent.ConcurrentLinkedQueue

class CommandSendChain {
    companion object {
        private const val COMMAND_SEND_CHAIN_TASK = "commandSendChainTask"
        private const val COMMAND_SEND_CHAIN_TIME = 500L
        private const val TAG = "CommandSendChain"

        @JvmStatic
        @JvmOverloads
        fun builder(byteData: ByteArray? = null, commandType: Byte = 1): CommandSendChain {
            val chain = CommandSendChain()
            chain.sig = commandType

            byteData?.let {
                chain.add(it)
            }

            return chain
        }

        @JvmStatic
        @JvmOverloads
        fun request(byteData: ByteArray? = null): CommandSendChain {
            return builder(byteData)
        }

        @JvmStatic
        fun response(): CommandSendChain {
            return builder(null, 2)
        }
    }

    data class Response(
            var isSuccess: Boolean = false,
            var content: BleMessage? = null
    )

    interface Callback {
        fun isRunSelf(prevResponse: Response?): Boolean {
            return true
        }

        fun onResponse(isSuccess: Boolean, message: BleMessage?)
    }

    /**
     * Each request acts as its own receiver. Its result is always reported through
     * executeResultHandle, whether it comes from a reply, the timeout or an early failure, and
     * that report is what starts the next request.
     */
    private inner class Request(
            var sig: Byte = 1,
            var cmd: String? = null,
            var byteData: ByteArray? = null,
            var callback: ((isSuccess: Boolean, message: BleMessage?) -> Unit)? = null,
            var objCallback: Callback? = null
    ) : DisposableMessageReceiver {
        private var start: Long = 0

        /**
         * The log runs on the calling thread. Both callbacks run on the main thread, and only
         * after them does the chain's sendNext run, with this result passed on so the next request
         * can see it.
         */
        private fun executeResultHandle(isSuccess: Boolean, message: BleMessage? = null) {
            ULog.d(TAG, "cmd=$cmd message=${message?.info}")

            ThreadPoolUtils.toMain {
                callback?.invoke(isSuccess, message)
                objCallback?.onResponse(isSuccess, message)
                ULog.d(TAG, "cmd=${cmd}, cost=${System.currentTimeMillis() - start}")
                sendNext(isSuccess, message)
            }
        }

        fun execute(prevResponse: Response?) {
            start = System.currentTimeMillis()

            // A Callback may veto itself based on the previous result. The veto is reported as a
            // failure, so its own onResponse still gets false and the chain moves on. For the
            // first request, the previous result is Response(false, null).
            if (objCallback?.isRunSelf(prevResponse) == false) {
                executeResultHandle(false)
                return
            }

            // With no link, each remaining request fails the same way without waiting. The chain
            // drains quickly and still reaches the finish callback.
            if (!BleManager.isConnected()) {
                executeResultHandle(false)
                return
            }

            // The timeout and the success path share one task key and call the same result
            // handler.
            ThreadPoolUtils.checkTimeout(COMMAND_SEND_CHAIN_TASK, {
                // Unanswered: its receiver goes, or it would take the reply to the next request of this command.
                MessageReceiverUtils.unregisterReceiver(DisposableReceiverWrapper(this).apply { addCmd(cmd) })
                executeResultHandle(false)
            }, COMMAND_SEND_CHAIN_TIME)
            @Suppress("LABEL_NAME_CLASH")
            val receiver = if (callback != null || objCallback != null) this else null
            if (sig == 1.toByte()) {
                BleManager.sendCmdWithReceiver(cmd, byteData, receiver)
            } else {
                BleManager.responseWithReceiver(cmd, byteData, receiver)
            }
        }

        override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
            // The pending timeout is cancelled first so that its handler does not report this
            // request a second time.
            ThreadPoolUtils.removeTimeoutTask(COMMAND_SEND_CHAIN_TASK, COMMAND_SEND_CHAIN_TIME)
            executeResultHandle(true, message)
        }
    }

    private val mCommandQueue: ConcurrentLinkedQueue<Request> by lazy {
        ConcurrentLinkedQueue<Request>()
    }
    private var mSendFinishCallback: (() -> Unit)? = null
    /**
     * Set only by builder and copied into each request as it is added. The isRequest overload
     * ignores it and picks 1 or 2 itself.
     */
    private var sig: Byte = 1
    private var start: Long = 0

    private fun doSendTask() {
        ULog.d(TAG, "start send command")
        ThreadPoolUtils.toMain {
            sendNext()
        }
    }

    private fun sendNext(isSuccess: Boolean = false, message: BleMessage? = null) {
        // An empty queue ends the chain at once with the finish callback. This includes a chain
        // sent with no requests.
        if (mCommandQueue.isEmpty()) {
            mSendFinishCallback?.invoke()
            ULog.d(TAG, "cost: ${System.currentTimeMillis() - start}")
        } else {
            // Only a request with an object Callback receives the previous result. Lambda-only
            // requests get null.
            mCommandQueue.poll()?.let {
                it.execute(
                    if (it.objCallback != null) {
                        Response(isSuccess, message)
                    } else {
                        null
                    }
                )
            }
        }
    }

    fun add(cmd: String?, data: ByteArray? = null, callback: ((isSuccess: Boolean,
                                                               message: BleMessage?) -> Unit)? = null): CommandSendChain {
        mCommandQueue.offer(Request(sig, cmd, data, callback))
        return this
    }

    /**
     * Stores the finish callback and the start time, then starts the first request on the main
     * thread.
     */
    fun send(finishCallback: (() -> Unit)? = null) {
        this.mSendFinishCallback = finishCallback
        this.start = System.currentTimeMillis()
        doSendTask()
    }

    fun add(data: ByteArray): CommandSendChain {
        mCommandQueue.offer(Request(sig, byteData = data))
        return this
    }

    fun add(cmd: String, data: ByteArray, objCallback: Callback?): CommandSendChain {
        mCommandQueue.offer(Request(sig, cmd, data, objCallback = objCallback))
        return this
    }

    fun add(isRequest: Boolean, cmd: String, data: ByteArray? = null, callback: ((isSuccess: Boolean,
                                                                        message: BleMessage?) -> Unit)? = null): CommandSendChain {
        mCommandQueue.offer(Request(if (isRequest) 1.toByte() else 2.toByte(), cmd, data, callback))
        return this
    }

    /**
     * Each name becomes a request with no data and no callback, so each one waits out the timeout.
     */
    fun add(vararg cmds: String): CommandSendChain {
        for (cmd in cmds) {
            mCommandQueue.offer(Request(sig, cmd))
        }
        return this
    }
}
