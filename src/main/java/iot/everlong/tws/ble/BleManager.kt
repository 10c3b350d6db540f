/*
 * Keeps a single Bluetooth connection to one target device and routes both connection results and
 * command traffic through it. bleConnect and checkAssignDevice lead into connect(), which builds
 * or reuses a BleConnection from BleClient and hands ConnectCallbackWrapper to it; the wrapper
 * reports results to ConnectStateListener instances on the main thread. Outgoing commands are
 * posted to one background HandlerThread, framed with SerialFrame and passed through
 * AppSecret.encoding before the write. Incoming bytes go unchanged to MessageReceiverUtils. The
 * methods share isConnecting, isConnectState, mConnection, macAddress and
 * ConnectedDeviceUtils.device, and init sets up BleClient and the broadcast receiver.
 */
package iot.everlong.tws.ble

import android.app.Application
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.ParcelUuid

import cn.wandersnail.commons.poster.ThreadMode

import com.lorlenia.cossercet.AppSecret
import com.zallenex.android.ulog.ULog

import iot.everlong.bluetooth.BleClient
import iot.everlong.bluetooth.BleConnection
import iot.everlong.bluetooth.BleEventObserver
import iot.everlong.bluetooth.ConnectCallback
import iot.everlong.tws.api.service.BluetoothService.BleState
import iot.everlong.tws.tool.BleAdapterUtils
import iot.everlong.tws.tool.ByteConverter
import iot.everlong.tws.tool.CommandType
import iot.everlong.tws.tool.ConnectedDeviceUtils
import iot.everlong.tws.tool.DisposableMessageReceiver
import iot.everlong.tws.tool.DisposableReceiverWrapper
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.SerialFrame
import iot.everlong.tws.tool.ThreadPoolUtils

import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.Executors

import iot.everlong.tws.tool.toHexString

class BleManager private constructor() : BleEventObserver {

    /**
     * Set when a connect attempt starts and cleared by the wrapper's onFail or successHandle;
     * while it is true, later connect calls only add their listener and wait for the running
     * attempt's result.
     */
    private var isConnecting = false
    /**
     * Changed only by onConnectionStateChanged; sendCommand needs both this flag and
     * mConnection.isConnected() before it writes.
     */
    private var isConnectState = false
    private var mConnection: BleConnection? = null
    private var mConnectCallback: ConnectCallbackWrapper? = null
    /**
     * Observers told about connect and disconnect events; register and unregister keep each
     * observer in the list at most once.
     */
    private val bleConnectedStateList : ArrayList<BleState> by lazy { arrayListOf() }

    /**
     * Runs on the command HandlerThread through executeCmd and is synchronized on the instance.
     * When not connected, it drops the data and returns false, a result that executeCmd ignores.
     * With a cmd, the frame is built from parseCommand(cmd) and sig, with data as the optional
     * payload, and then encoded; without a cmd, data is written raw.
     */
    @Synchronized
    private fun sendCommand(sig: Byte, cmd: String?, data: ByteArray?): Boolean {
        if (isConnectState && mConnection?.isConnected() == true) {
            // without a command the data is sent as it is
            var byteArray : ByteArray? = data
            if (!cmd.isNullOrEmpty()) {
                val sends = SerialFrame(ByteConverter.parseCommand(cmd), sig).run {
                    data?.also { setData(it) }
                    buildFrame()
                }
                ULog.d(TAG, "send command data=${sends?.toHexString()}")
                byteArray = AppSecret.encoding(sends)
            }

            // A null cmd with null data writes an empty array; the write result is only logged.
            mConnection?.write(null,byteArray ?: byteArrayOf()) { _, _, _, result ->
                ULog.d(TAG, "cmd: $cmd result=$result")
            }
            return true
        }
        return false
    }

    /**
     * A null listener still runs the connect attempt; the listener's isFailRemoveDevice then
     * defaults to false.
     */
    fun connect(connectCallback: ConnectStateListener?) {
        if (mConnectCallback == null) {
            mConnectCallback = ConnectCallbackWrapper()
        }
        // The listener is added before the isConnecting check, so a caller who arrives during an
        // attempt already in flight still gets its outcome; the latest caller's isFailRemoveDevice
        // overwrites the earlier one.
        mConnectCallback?.apply {
            isFailRemoveDevice = connectCallback?.isFailRemoveDevice() ?: false
            addListener(connectCallback)
        }

       ULog.d(TAG, "isConnecting=$isConnecting")
        if (isConnecting) return
        isConnecting = true

        ULog.d(TAG, "isAssignDevice=$isAssignDevice")
        // onFail also resets isConnecting, so a rejected attempt does not block later calls.
        if (!isAssignDevice) {
            mConnectCallback?.onFail("不是指定设备", NullPointerException("mConnection is Null"))
            return
        }

        val device = ConnectedDeviceUtils.device
        ULog.d(TAG, "device=$device")
        // A new connection is created only when a device is recorded and its address differs from
        // the current connection's. After disconnect() has nulled mConnection, the comparison is
        // null != address, so even the same device gets a fresh connection.
        if (device != null && mConnection?.getDevice()?.address != device.address) {
            mConnection?.disconnect()
            ULog.d(TAG, "create connection")
            mConnection = BleClient.getInstance().createConnection(device, this)
        }

        var connection = mConnection
        if (connection == null) {
            ULog.d(TAG, "mConnection = null")
            mConnectCallback?.onFail("连接失败",NullPointerException("mConnection is Null"))
            return
        }

        // An already connected link is not reopened; the listeners get REUSE_CONNECTED instead.
        if (!connection.isConnected()) {
            ULog.d(TAG, "start connect")
            // Stored so onFail can remove this device when isFailRemoveDevice is set.
            mConnectCallback?.targetDevice = device

            try {
                connection.connect(UUID.fromString(TARGET_UUID), mConnectCallback)
            } catch (e: Exception) {
                ULog.e(TAG, e.stackTraceToString())
                // The exception's stack trace becomes the message of the NullPointerException
                // passed on, and onFail resets isConnecting.
                mConnectCallback?.onFail("连接失败",NullPointerException(e.stackTraceToString()))
            }
        } else {
            ULog.d(TAG, "connected")
            mConnectCallback?.reconnectSuccess()
        }
    }

    fun notifyDisconnected() {
        // The empty-message failure runs the wrapper's onFail, which calls disconnect() on the
        // main thread and tells every cached listener.
        mConnectCallback?.onFail("", null)

        // Each observer runs in its own try, so one throwing observer does not stop the rest; a copy is
        // walked, as an observer may unregister itself (AiActivity does).
        bleConnectedStateList.toList().forEach {
            try {
                it.onDisconnected()
            } catch (e: Exception) {
                ULog.d(TAG, e.stackTraceToString())
            }
        }
    }

    /**
     * State 4 records the device, sets isConnectState and notifies the BleState observers; state 0
     * clears only isConnectState; other states are ignored.
     */
    override fun onConnectionStateChanged(device: BluetoothDevice, state: Int) {
        when (state) {
            4 -> {
                ConnectedDeviceUtils.device = device
                isConnectState = true
                bleConnectedStateList.forEach {
                    try {
                        it.onConnected()
                    } catch (e: Exception) {
                        ULog.d(TAG, e.stackTraceToString())
                    }
                }
            }
            0 -> {
                isConnectState = false
            }
            else -> {}
        }
    }

    /**
     * Raw bytes are passed on without decoding; receivers registered by sendCmdWithReceiver or
     * responseWithReceiver get them through MessageReceiverUtils.
     */
    override fun onRead(device: BluetoothDevice, value: ByteArray) {
        ULog.d(TAG, "start dispatchMessage")
        MessageReceiverUtils.dispatchMessage(value)
    }

    override fun registerObserver(observer: BleEventObserver) {

    }

    /**
     * Inner class, so it reads and writes the manager's isConnecting and mConnection. One wrapper
     * lives for the whole manager, and its listeners stay cached across attempts until
     * isExecutedRemove returns true.
     */
    inner class ConnectCallbackWrapper : ConnectCallback {
        private val mCacheListeners by lazy { ArrayList<ConnectStateListener>() }
        /**
         * The first onSuccess of this wrapper reports CONNECTED and every later one reports
         * RECONNECTED.
         */
        private var isFirstConnect = true
        var targetDevice : BluetoothDevice? = null
        var isFailRemoveDevice = false

        private fun successHandle(state: ConnectStateListener.Statue) {
            isConnecting = false
            mConnection?.let {
                val device = it.getDevice()
                if (device != null) {
                    macAddress = device.address
                    val uuids = device.uuids
                    // A device that reports no UUIDs skips the target check; one whose UUIDs lack
                    // TARGET_UUID is failed.
                    if (!uuids.isNullOrEmpty() && !isTargetDevice(device)) {
                        ULog.d(TAG, "onSuccess device is no target")
                        onFail("非目标设备", RuntimeException("非指定的设备"))
                        return
                    }
                    // Cleared after the target check, so a later failure does not remove a device
                    // that has passed it.
                    isFailRemoveDevice = false
                    // Bonding is started but not awaited; listeners are told about success right
                    // away.
                    if (device.bondState == BluetoothDevice.BOND_NONE) {
                        ULog.d(TAG, "onSuccess createBound")
                        device.createBond()
                    }
                    // Listeners run on the main thread over a copy, so removing one during the
                    // loop is safe for the iteration.
                    ThreadPoolUtils.toMain {
                        val iterator = ArrayList(mCacheListeners).iterator()
                        while (iterator.hasNext()) {
                            iterator.next().apply {
                                onSuccess(state, device)
                                if (isExecutedRemove()) {
                                    mCacheListeners.remove(this)
                                }
                            }
                        }
                    }
                    return
                }
            }

            // Reached when mConnection is null or its device is null.
            ULog.d(TAG, "onSuccess device is null")
            onFail("设备获取失败", NullPointerException("mConnection?.device is Null"))
        }

        fun addListener(connectListener: ConnectStateListener?) {
            if (connectListener == null) return
            if (!mCacheListeners.contains(connectListener)) {
                mCacheListeners.add(connectListener)
            }
        }

        /**
         * Removal runs at most once per flag setting. On the main thread, disconnect() then clears
         * the shared connection state and unregisters the observer before the listeners are told.
         */
        override fun onFail(errMsg: String, e: Throwable?) {
            isConnecting = false
            if (isFailRemoveDevice) {
                isFailRemoveDevice = false
                BleAdapterUtils.removeDevice(targetDevice)
            }
            ULog.d(TAG, "onFail errMsg=$errMsg")

            ThreadPoolUtils.toMain {
                disconnect()
                val iterator = ArrayList(mCacheListeners).iterator()
                while (iterator.hasNext()) {
                    iterator.next().apply {
                        onFail(errMsg, e)
                        if (isExecutedRemove()) {
                            mCacheListeners.remove(this)
                        }
                    }
                }
            }
        }

        override fun onSuccess() {
            val statue = if (isFirstConnect) ConnectStateListener.Statue.CONNECTED else ConnectStateListener.Statue.RECONNECTED
            isFirstConnect = false
            successHandle(statue)
        }

        fun reconnectSuccess() {
            successHandle(ConnectStateListener.Statue.REUSE_CONNECTED)
        }
    }

    companion object {
        private const val TAG = "BleManager"
        /**
         * Started lazily. Every command goes through this one thread, so sends run one at a time
         * in order of their due time.
         */
        private val mExecuteCmdHandler by lazy {
            HandlerThread("thread-execute-cmd").run {
                start()
                Handler(looper)
            }
        }

         private val mInstance by lazy { BleManager() }
         val instance : BleManager
            get() = mInstance

        /**
         * Set by successHandle and cleared by disconnect; doCheckAssignDevice compares it with the
         * requested address.
         */
        @JvmStatic
        var macAddress : String? = null
        const val TARGET_UUID = "48534300-0000-0000-0000-0058494F4E47"

        /**
         * 是否指定设备
         */
        @JvmStatic
        var isAssignDevice = true

        /**
         * Reflects only the connection object, not isConnectState.
         */
        @JvmStatic
        fun isConnected() : Boolean{
            return mInstance.mConnection?.isConnected() == true
        }

        @JvmStatic
        fun getXor(): ByteArray = AppSecret.getProtocolData()

        /**
         * Resets every piece of shared connection state, whether or not a link was open.
         */
        @JvmStatic
        fun disconnect() {
            ULog.d(TAG, "disconnect")
            if (isConnected()) {
                instance.mConnection?.disconnect()
            }
            ULog.d(TAG, "disconnect device=" + ConnectedDeviceUtils.device)
            instance.mConnection = null
            macAddress = null
            ConnectedDeviceUtils.device = null
            ConnectedDeviceUtils.bleDevice = null
            BleClient.getInstance().unregisterObserver(mInstance)
        }

        @JvmStatic
        fun isTargetDevice(device: BluetoothDevice): Boolean {
            // Matches when any advertised service UUID equals TARGET_UUID; it assumes
            // device.uuids is non-null, and the shown caller checks that first.
            val uuid = UUID.fromString(TARGET_UUID)
            val uuids: Array<ParcelUuid> = device.uuids
            return uuids.any { it.uuid == uuid }
        }

        /**
         * Does nothing while a connection still reports connected.
         */
        fun notifyDisconnected() {
            if (!isConnected()) {
                instance.notifyDisconnected()
            }
        }

        @JvmStatic
        fun sendData(data : ByteArray, delayed: Long = 0) {
            sendCmd(null, data, delayed)
        }

        /**
         * 与 sendCmdWithReceiver 相同，但以 sig 2 发送
         */
        @JvmStatic
        fun responseWithReceiver(cmd: String?, data: ByteArray?, receiver: DisposableMessageReceiver?, delayed: Long = 0) {
            // The receiver is registered before the command is posted, so it is in place before
            // the write happens.
            if (receiver != null) {
                val wrapper = DisposableReceiverWrapper(receiver)
                wrapper.addCmd(cmd)
                ULog.d(TAG, "disposableReceiverWrapper cmd=" + wrapper.cmdList.joinToString(","))
                MessageReceiverUtils.registerReceiver(wrapper)
            }
            executeCmd(2, cmd, data, delayed)
        }

        @JvmStatic
        fun init(context: Application) {
            initBtManager(context)
            registerBleReceiver(context)
        }

        @JvmStatic
        fun sendCmdWithReceiver(cmd: String, receiver: DisposableMessageReceiver, delayed: Long = 0) {
            sendCmdWithReceiver(cmd, null, receiver, delayed)
        }

        @JvmStatic
        @JvmOverloads
        fun sendCmd(commandType: CommandType, data : ByteArray? = null, delayed: Long = 0) {
            sendCmd(commandType.value, data, delayed)
        }

        @JvmStatic
        @JvmOverloads
        fun sendCmd(cmd: String?, data : ByteArray? = null, delayed: Long = 0) {
            executeCmd(1, cmd, data, delayed)
        }

        @JvmStatic
        fun sendCmdWithReceiver(cmd: String?, data : ByteArray?, receiver: DisposableMessageReceiver?, delayed: Long = 0) {
            if (receiver != null) {
                val wrapper = DisposableReceiverWrapper(receiver)
                wrapper.addCmd(cmd)
                ULog.d(TAG, "disposableReceiverWrapper cmd=" + wrapper.cmdList.joinToString(","))
                MessageReceiverUtils.registerReceiver(wrapper)
            }
            executeCmd(1, cmd, data, delayed)
        }

        @JvmStatic
        fun sendXor() {
            sendData(getXor())
        }

        /**
         * Even with a delay of 0 the send is asynchronous, because it is posted to the command
         * thread.
         */
        private fun executeCmd(sig: Byte, cmd: String?, data: ByteArray?, delayed: Long = 0) {
            mExecuteCmdHandler.postDelayed({
                instance.sendCommand(sig, cmd, data)
            }, delayed)
        }

        @JvmOverloads
        @JvmStatic
        fun bleConnect(connectCallback: ConnectStateListener? = null) {
            instance.connect(connectCallback)
        }

        @JvmStatic
        fun checkAssignDevice(isFailRemove: Boolean,device: BluetoothDevice?,action: (status: Int) -> Unit) {
            instance.doCheckAssignDevice(isFailRemove,device, action)
        }

        private fun registerBleReceiver(context: Context) {
            val intentFilter = android.content.IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                addAction("android.bluetooth.BluetoothAdapter.STATE_OFF")
                addAction("android.bluetooth.BluetoothAdapter.STATE_ON")

                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            }
            // Registered on the context passed in; DeviceStatueReceiver handles the actions added
            // above.
            context.registerReceiver(DeviceStatueReceiver(), intentFilter)
        }

        private fun initBtManager(context: Application) {
            BleClient.debug = false
            BleConnection.setTargetUuid(TARGET_UUID)

            // Two BleClient worker threads named BleManager; their uncaught exceptions are logged
            // rather than rethrown.
            val threadPool = Executors.newFixedThreadPool(2) { runnable ->
                Thread(runnable, "BleManager").apply {
                    uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e ->
                        ULog.e(TAG, e.stackTraceToString())
                    }
                }
            }
            BleClient.builder()
                .setExecutorService(threadPool)
                .setStrict(false)
                .setThreadMode(ThreadMode.BACKGROUND)
                .build()
                .initialize(context)
        }
    }

    /**
     * Duplicates are ignored, so each observer is called once per event.
     */
    fun registerBleState(bleState: BleState) {
        if (!bleConnectedStateList.contains(bleState)) {
            bleConnectedStateList.add(bleState)
        }
    }

    fun unregisterBleState(bleState: BleState) {
        if (bleConnectedStateList.contains(bleState)) {
            bleConnectedStateList.remove(bleState)
        }
    }

    private fun doCheckAssignDevice(isFailRemove: Boolean,device: BluetoothDevice?, action: (status: Int) -> Unit) {
        // Set first so the isAssignDevice check in connect lets this attempt through.
        isAssignDevice = true
        if (device == null) {
            ULog.d(TAG, "check statue=-1")
            action.invoke(-1)
            return
        }
        val oldDevice = ConnectedDeviceUtils.device
        ULog.d(TAG, "macAddress=$macAddress device?.address=${device.address}")
        // For example, when connected with macAddress equal to device.address, status 2 is
        // reported and nothing reconnects.
        if (isConnected() && macAddress == device.address) {
            ULog.d(TAG, "check statue=2")
            action.invoke(2)
            return
        }
        // Recording the new device makes connect see an address different from the current
        // connection's and create a new one.
        ConnectedDeviceUtils.device = device
        ULog.d(TAG, "doCheckAssignDevice device=${device}")
        bleConnect(object : ConnectStateListener {
            override fun onFail(errMsg: String, throwable: Throwable?) {
                ULog.d(TAG, "onFail statue=0")
                disconnect()
                // The device recorded before this check is restored, so a failed check does not
                // replace it.
                ConnectedDeviceUtils.device = oldDevice
                action.invoke(0)
            }

            override fun onSuccess(device: BluetoothDevice) {
                ULog.d(TAG, "onSuccess")
                action.invoke(1)
            }

            override fun isFailRemoveDevice(): Boolean {
                return isFailRemove
            }
        })
    }
}
