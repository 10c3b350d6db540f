/*
 * Screen that lists candidate earbuds in a ListView. Bonded devices that pass
 * BleManager.isTargetDevice come first with an RSSI of 0, then BLE scan results are merged in by
 * address. Scanning starts on each resume through the Bluetooth permission helper, and stops on
 * pause or when a row's connect button is tapped. The list and adapter are changed only on the
 * main thread, since scan results are moved there first. Connecting hands the device to
 * BleManager.checkAssignDevice and closes the screen on a connected status.
 */
package iot.everlong.tws.activity

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.appcompat.app.AppCompatActivity
import cn.wandersnail.commons.util.ToastUtils
import com.zallenex.android.common.authority.requestBluetoothPermission
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.databinding.ActivityScanBinding
import iot.everlong.tws.databinding.ItemScanBinding

/**
 * Lists the bonded earbuds and those found by a BLE scan; tapping one makes it the device the app
 * connects to and closes the screen once it is connected.
 */
@SuppressLint("MissingPermission")
class ScanActivity : AppCompatActivity() {

    private val binding by lazy { ActivityScanBinding.inflate(layoutInflater) }

    /**
     * Each device paired with its last RSSI; addDevice keeps one entry per address.
     */
    private val devices = ArrayList<Pair<BluetoothDevice, Int>>()

    private val adapter = object : BaseAdapter() {
        override fun getCount() = devices.size
        override fun getItem(position: Int) = devices[position]
        override fun getItemId(position: Int) = position.toLong()
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row by binding it instead of inflating a new one.
            val item = convertView?.let { ItemScanBinding.bind(it) } ?: ItemScanBinding.inflate(layoutInflater, parent, false)
            val (device, rssi) = devices[position]
            item.nameText.text = device.name ?: ""
            item.addrText.text = device.address
            item.rssiText.text = "$rssi dBm"
            item.linkButton.setText(R.string.connect)
            // Set on every bind, so a reused row connects to the device it now shows.
            item.linkButton.setOnClickListener { connect(device) }
            return item.root
        }
    }

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Scan callbacks arrive off the main thread; hopping to it means devices and the
            // adapter are touched from one thread only.
            runOnUiThread { addDevice(result.device, result.rssi) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.listView.adapter = adapter
        binding.listView.emptyView = binding.tvEmpty
        binding.tvEmpty.setOnClickListener { refresh() }
        binding.setSysView.setOnClickListener { startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS)) }
    }

    override fun onResume() {
        super.onResume()
        requestBluetoothPermission(this) { refresh() }
    }

    override fun onPause() {
        super.onPause()
        BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    private fun refresh() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return
        // Cleared on each refresh, so devices no longer seen drop out until the scan finds them
        // again.
        devices.clear()
        bluetoothAdapter.bondedDevices?.filter { !it.uuids.isNullOrEmpty() && BleManager.isTargetDevice(it) }?.forEach { addDevice(it, 0) }
        adapter.notifyDataSetChanged()
        if (bluetoothAdapter.isEnabled) {
            bluetoothAdapter.bluetoothLeScanner?.run {
                // Stopping first keeps the same callback from being started twice, which startScan
                // would refuse.
                stopScan(scanCallback)
                startScan(scanCallback)
            }
        }
    }

    private fun addDevice(device: BluetoothDevice, rssi: Int) {
        val index = devices.indexOfFirst { it.first.address == device.address }
        // A device already listed keeps its row and gets the new RSSI, so a bonded device found by
        // the scan swaps its 0 for the measured value.
        if (index >= 0) devices[index] = device to rssi else devices += device to rssi
        adapter.notifyDataSetChanged()
    }

    private fun connect(device: BluetoothDevice) {
        BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.stopScan(scanCallback)
        // 2: already connected to it, 1: connected now, 0: failed, -1: no device
        BleManager.checkAssignDevice(false, device) { status ->
            ULog.d("ScanActivity", "checkAssignDevice status=$status")
            runOnUiThread {
                if (status == 1 || status == 2) finish() else ToastUtils.showShort(R.string.work_connected_fail)
            }
        }
    }
}
