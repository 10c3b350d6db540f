/*
 * Finds one Bluetooth LE device whose address comes in the launching Intent, connects to it over
 * GATT, and writes a fixed command to it when the user taps the button. init must run first: it
 * registers both inner helpers as lifecycle observers, reads the target device, gets the
 * BluetoothManager, registers the enable-Bluetooth launcher and starts the flow. Control runs
 * scanDevice, then tryConnectOrScan, then quickConnect, which tries a direct connect by address
 * and falls back to a 15-second scan that posts any match to foundDevice. Every step reports
 * progress by posting a ButtonStatue to playButtonStatue, and clickHandle picks the next action
 * from its current value.
 */
package iot.everlong.tws.findmy.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.zallenex.android.apk.updater.utils.postDelayToUi
import com.zallenex.android.apk.updater.utils.sUiRemoveCallback
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog

import iot.everlong.tws.R
import iot.everlong.tws.api.model.DeviceBo
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.getString

import java.util.UUID

import iot.everlong.tws.tool.hexToByteArray

class FindDeviceViewModel : AbstractViewModel() {
    /**
     * Set only in init; its address is the sole target for both scan matching and direct connects,
     * so a null or empty address sends quickConnect straight to scanning, where nothing matches
     * and NOT_FOUND follows after 15 s.
     */
    private var mDevice: DeviceBo? = null
    private var bleManager: BluetoothManager? = null
    private var bleRequestLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * The single UI state; it is mostly updated with postValue from background threads, so the
     * value clickHandle reads can lag a just-posted change.
     */
    val playButtonStatue: MutableLiveData<ButtonStatue> by lazy {
        MutableLiveData<ButtonStatue>()
    }
    val foundDevice: MutableLiveData<BluetoothDevice> by lazy {
        MutableLiveData<BluetoothDevice>()
    }
    val title: MutableLiveData<String> by lazy {
        MutableLiveData<String>("")
    }
    private val deviceScanner by lazy {
        DeviceScanner()
    }

    private val deviceConnectHandler by lazy {
        DeviceConnectHandler()
    }

    /**
     * Each constant bundles hint, drawable, clickability and button text; the arguments are
     * evaluated once, when the enum is first loaded. NOT_FOUND and CONNECT_FAIL look the same on
     * screen, but clickHandle sends the first to a rescan and the second to tryQuickConnect.
     */
    enum class ButtonStatue(
        var hint: String?,
        var icon: Int,
        var buttonClickable: Boolean = true,
        var buttonText: String? = "",
    ) {
        SEARCHING(
            getString(R.string.searching),
            R.drawable.shape_searching_bg,
            false,
            ""
        ),
        NOT_FOUND(
            getString(R.string.find_my_not_found),
            R.drawable.shape_error_bg,
            true,
            getString(R.string.try_again)
        ),
        BLE_NOT_ENABLE(
            getString(R.string.ble_not_enable),
            R.drawable.shape_error_bg,
            true,
            getString(R.string.click_open_ble)
        ),
        CONNECTING(
            getString(R.string.searching),
            R.drawable.shape_connecting_bg,
            false,
            ""
        ),
        CONNECT_FAIL(
            getString(R.string.find_my_not_found),
            R.drawable.shape_error_bg,
            true,
            getString(R.string.try_again)
        ),
        CONNECTED(
            getString(R.string.found_device),
            R.mipmap.ic_horn,
            true,
            ""
        )
    }

    /**
     * Runs the LE scan for mDevice's address and, as a lifecycle observer, stops it on pause and
     * restarts it on resume only if it was running.
     */
    inner class DeviceScanner:ScanCallback(), LifecycleObserver {
        var targetLifecycleOwner: LifecycleOwner? = null
            set(value) {
                field = value
            }

        /**
         * A single lazily created instance, so every post and removal of the timeout refers to the
         * same object.
         */
        private val timeoutExecutor by lazy {
            Runnable {
                stopScan()
                playButtonStatue.postValue(ButtonStatue.NOT_FOUND)
            }
        }
        /**
         * Guards against starting a second scan and against stopping one that never started.
         */
        private var isScanning = false
        @SuppressLint("MissingPermission")
        private var bleLeScanner: BluetoothLeScanner? = null
        @SuppressLint("MissingPermission")
        fun startScan() {
            // Fetched on demand because the adapter yields no LE scanner while Bluetooth is off;
            // if it is still null, startScan starts nothing but the timeout still posts NOT_FOUND
            // after 15 s.
            if (bleLeScanner == null) {
                bleLeScanner = bleManager?.adapter?.bluetoothLeScanner
            }
            if (isScanning) {
                return
            }
            isScanning = true
            playButtonStatue.postValue(ButtonStatue.SEARCHING)
            // Clears any earlier deadline so only one is pending: a restart at t=0 reports
            // NOT_FOUND at t=15 s if nothing matches.
            timeoutExecutor.sUiRemoveCallback()
            postDelayToUi(timeoutExecutor, 15000)
            bleLeScanner?.startScan((this))
        }

        @SuppressLint("MissingPermission")
        fun stopScan() {
            if (bleLeScanner == null) {
                bleLeScanner = bleManager?.adapter?.bluetoothLeScanner
            }
            // Cancels the timeout even when no scan is running, so a match or a pause always
            // prevents a late NOT_FOUND.
            timeoutExecutor.sUiRemoveCallback()
            ULog.d(TAG, "stop scan isScanning=$isScanning")
            if (isScanning) {
                isScanning =false
                ULog.d(TAG, "stop scan....")
                bleLeScanner?.stopScan(this)
            }
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            ULog.d(TAG, "result=${result?.device?.address} target address=${mDevice?.address}")
            // Matches by exact address string; stopScan runs before publishing, which cancels the
            // timeout so NOT_FOUND cannot follow a match.
            if (!mDevice?.address.isNullOrEmpty() && result?.device?.address == mDevice?.address) {
                stopScan()
                foundDevice.postValue(result?.device)
            }
        }

        /**
         * Records at pause whether a scan was interrupted; the pause cancels the timeout, and
         * startScan on resume posts a fresh 15-second window.
         */
        private var resumeScan = false

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            resumeScan = isScanning
            stopScan()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            if (resumeScan) {
                resumeScan = false
                startScan()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Clearing the scanner makes a later startScan fetch a new one from the adapter.
            bleLeScanner = null
            targetLifecycleOwner?.lifecycle?.removeObserver(this)
            isScanning = false
        }
    }


    /**
     * Owns the single GATT connection: connect posts a timeout and connects in the background, the
     * callbacks turn state changes into button states, and after service discovery it caches the
     * characteristic that sendData writes to.
     */
    inner class DeviceConnectHandler: BluetoothGattCallback(), LifecycleObserver {
        var targetLifecycleOwner: LifecycleOwner? = null
            set(value) {
                field = value
            }
        @SuppressLint("MissingPermission")
        private var connectedGatt: BluetoothGatt? = null
        @SuppressLint("MissingPermission")
        private fun doConnect(context: Context, targetDevice: BluetoothDevice) {
            if (null != connectedGatt) {
                val status = bleManager?.getConnectionState(
                    targetDevice,
                    BluetoothProfile.GATT
                )
                if (status != BluetoothProfile.STATE_DISCONNECTED) {
                    timeoutRunnable.sUiRemoveCallback()
                    timeoutRunnable = null
                    checkWriteService()
                    playButtonStatue.postValue(ButtonStatue.CONNECTED)
                    return
                }
            }
            playButtonStatue.postValue(ButtonStatue.CONNECTING)
            // autoConnect is false, so this is a direct connect; on API 23 and above the transport
            // overload forces LE.
            connectedGatt = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    targetDevice.connectGatt(
                        context.applicationContext,
                        false,
                        this,
                        BluetoothDevice.TRANSPORT_LE
                    ).apply {
                        requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                    }
                } else {
                    targetDevice.connectGatt(
                        context.applicationContext,
                        false,
                        this,

                    ).apply {
                        requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                    }
                }
        }
        
        
        /**
         * Also serves as the pending-attempt flag: non-null from connect until the attempt
         * connects, drops or times out, and onConnectionStateChange reads it to tell a failed
         * attempt from a lost link.
         */
        private var timeoutRunnable: Runnable? = null
        
        /**
         * A caller runnable replaces the default, which posts CONNECT_FAIL; quickConnect passes
         * 5000 ms with a scan fallback, so a direct connect not done within 5 s starts a scan
         * instead.
         */
        fun connect(
            context: Context, 
            targetDevice: BluetoothDevice,
            runnable: Runnable? = null,
            timeout: Long = 15000
        ) {
            timeoutRunnable = runnable 
            if (runnable == null) {
                timeoutRunnable = Runnable {
                    timeoutRunnable = null
                    playButtonStatue.postValue(ButtonStatue.CONNECT_FAIL)
                }
            }
            postDelayToUi(timeoutRunnable!!, timeout)
            // The timeout is posted before this, so it counts from the call, not from when the
            // background work begins.
            ThreadPoolUtils.toBackground {
                doConnect(context, targetDevice)
            }
        }

        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            // An error-status disconnect counts only as the loss of the live link: the current
            // gatt with no connect attempt pending (a pending attempt is left to its timeout).
            val linkLost = newState == BluetoothProfile.STATE_DISCONNECTED &&
                gatt == connectedGatt && timeoutRunnable == null
            // Trace: a live link drops with an error status and no attempt pending, so linkLost is
            // true and CONNECT_FAIL is posted; the same drop during a quickConnect attempt is
            // ignored, and the 5 s fallback starts a scan.
            if (status == BluetoothGatt.GATT_SUCCESS || linkLost) {
                when (newState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        // Cancelling first stops a pending timeout from overriding CONNECTED;
                        // discoverServices leads to onServicesDiscovered, which fills
                        // writeCharacter.
                        timeoutRunnable.sUiRemoveCallback()
                        timeoutRunnable = null
                        ULog.d(TAG, "status=${status} newState=${newState} connected")
                        playButtonStatue.postValue(ButtonStatue.CONNECTED)
                        gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                        gatt?.discoverServices()
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        // connectedGatt is kept, so a later doConnect checks its state and,
                        // finding it disconnected, opens a new connection.
                        timeoutRunnable = null
                        ULog.d(TAG, "status=${status} newState=${newState} disconnecting")
                        playButtonStatue.postValue(ButtonStatue.CONNECT_FAIL)
                    }
                    BluetoothProfile.STATE_CONNECTING -> {
                        ULog.d(TAG, "status=${status} newState=${newState} connecting")
                        playButtonStatue.postValue(ButtonStatue.CONNECTING)
                    }
                    else -> {
                        ULog.d(TAG, "status=${status} newState=${newState}")
                    }
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        @SuppressLint("MissingPermission")
        fun onDestroy() {
            ULog.d(TAG, "onDestroy")
            // After this, writeCharacter is null, so any later sendData does nothing.
            connectedGatt?.disconnect()
            connectedGatt?.close()
            connectedGatt = null
            targetLifecycleOwner?.lifecycle?.removeObserver(this)
            targetLifecycleOwner = null
            writeCharacter = null
        }

        // check service

        private val mServiceUuid by lazy {
            UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        }

        /**
         * The characteristic, inside mServiceUuid's service, that sendData writes to; if the
         * device lacks either UUID, writeCharacter stays null.
         */
        private val mWriteUuid by lazy {
            UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        }


        /**
         * Null until services are discovered or the reuse path runs; while null, sendData writes
         * nothing.
         */
        private var writeCharacter: BluetoothGattCharacteristic? = null

        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(
            gatt: BluetoothGatt?,
            status: Int
        ) {
            // Runs whatever the status; checkWriteService just leaves null if the service is
            // missing.
            ULog.d(TAG, "onServicesDiscovered status=${status}")
            gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
            checkWriteService()
        }

        /**
         * getRemoteDevice throws on a malformed address, which is caught as null. An empty address
         * starts the scan at once; a valid one gets a 5-second direct attempt first.
         */
        fun quickConnect(context: Context, runnable: Runnable) {
            val device = try {
                bleManager?.adapter?.getRemoteDevice(mDevice?.address)
            } catch (e: Exception) {
                null
            }
            if (mDevice?.address.isNullOrEmpty() || device == null) {
                runnable.run()
            } else {
                connect(context, device, runnable, 5000)
            }
        }

        @SuppressLint("MissingPermission")
        fun tryQuickConnect(context: Context) {
            connectedGatt?.disconnect()
            connectedGatt?.close()
            bleManager?.adapter?.getRemoteDevice(mDevice?.address)?.let {
                connect(context, it)
            }
        }
        
        /**
         * Reads from connectedGatt rather than a callback's gatt and overwrites the cached value
         * on each call.
         */
        private fun checkWriteService() {
            writeCharacter = connectedGatt?.getService(mServiceUuid)?.getCharacteristic(mWriteUuid)
        }
        
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            // Only logs; no retry and no state change follow a failed write.
            ULog.d(TAG, "onCharacteristicWrite status=$status")
        }

        @SuppressLint("MissingPermission")
        fun sendData(data: ByteArray) {
            ThreadPoolUtils.toBackground {
                writeCharacter?.let {
                    it.value = data
                    val status = connectedGatt?.writeCharacteristic(it) == true
                    ULog.d(TAG, "sendData statue=$status ok=0 fail=\$257")
                }
            }

        }
    }
    
    /**
     * Without a manager nothing happens; with Bluetooth off the system prompt opens and the
     * launcher from init handles the answer.
     */
    private fun scanDevice(context: AppCompatActivity) {
        if (bleManager == null) {
            return
        }
        if (!bleManager!!.adapter.isEnabled) {
            bleRequestLauncher?.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        } else {
            tryConnectOrScan(context)
        }
    }

    /**
     * Only the clickable states act; SEARCHING and CONNECTING fall through to the empty branch.
     */
    fun clickHandle(activity: AppCompatActivity) {
        when (playButtonStatue.value) {
            ButtonStatue.NOT_FOUND -> {
                scanDevice(activity)
            }
            ButtonStatue.CONNECT_FAIL -> {
                deviceConnectHandler.tryQuickConnect(activity)
            }
            ButtonStatue.CONNECTED -> {
                sendSoundToHeadphoneCase()
            }
            ButtonStatue.BLE_NOT_ENABLE -> {
                // If Bluetooth was turned on outside the prompt, this rescans; otherwise it asks
                // again.
                if (bleManager == null || bleManager?.adapter == null || bleManager!!.adapter.isEnabled) {
                    scanDevice(activity)
                } else {
                    bleRequestLauncher?.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
                }
            }
            else -> {

            }
        }
    }

    /**
     * CONNECTING shows at once; the connect starts 200 ms later with the default 15 s timeout and
     * CONNECT_FAIL.
     */
    fun createBleConnect(context: Context, device: BluetoothDevice) {
        playButtonStatue.postValue(ButtonStatue.CONNECTING)
        postDelayToUi({
            deviceConnectHandler.connect(context, device)
        }, 200)
    }
    /**
     * Order matters: the observers and state come first, and bleManager is set before scanDevice
     * reads it. registerForActivityResult must be called before the activity is started, so this
     * runs early in its lifecycle.
     */
    fun init(context: AppCompatActivity, intent: Intent?) {
        deviceScanner.targetLifecycleOwner = context
        deviceConnectHandler.targetLifecycleOwner = context
        context.lifecycle.addObserver(deviceConnectHandler)
        context.lifecycle.addObserver(deviceScanner)
        // The safe cast leaves mDevice null if the extra is missing or of another type.
        mDevice = intent?.getSerializableExtra("device") as? DeviceBo?
        title.value = mDevice?.name?:""
        playButtonStatue.value = ButtonStatue.SEARCHING
        bleManager = ContextCompat.getSystemService(context, BluetoothManager::class.java)
        bleRequestLauncher = context.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) { // with ble enable
               tryConnectOrScan(context)
            } else {
                playButtonStatue.postValue(ButtonStatue.BLE_NOT_ENABLE)
            }
        }
        scanDevice(context)
    }

    private fun sendSoundToHeadphoneCase() {
        // A fixed command written through sendData; it is dropped while writeCharacter is null.
        deviceConnectHandler.sendData(hexToByteArray("a50600880123000100ef"))
    }

    /**
     * Shared by the first scan and by the enable-Bluetooth result: direct connect first, scan only
     * through quickConnect's fallback.
     */
    private fun tryConnectOrScan(context: Context) {
        deviceConnectHandler.quickConnect(context) {
            deviceScanner.startScan()
        }
    }

    companion object {
        private const val TAG = "FindDeviceViewModel"
    }
}
