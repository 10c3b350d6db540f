// Stand-in glue between the stand-in devices and Robolectric's Bluetooth shadows, written for the app's BLE code
// (BleAdapterUtils reads bonded devices, FindDeviceViewModel opens a GATT link to the case).
package standin.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import java.util.UUID

/**
 * The earbuds become the adapter's one bonded device (connected, with the app's service UUID, name, alias and battery);
 * a GATT link to the case comes up on the main looper, offers service 6e400001 with write characteristic
 * 6e400002 and notify 6e400003, and hands each write to the case.
 */
internal object RobolectricBluetooth {
    private val TARGET = ParcelUuid.fromString("48534300-0000-0000-0000-0058494F4E47")
    private val SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
    private val WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
    private val NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
    @Volatile private var context: Context? = null

    fun install(context: Context, earbuds: Earbuds, case: ChargingCase) {
        this.context = context
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val shadowAdapter = Shadow.extract<ShadowBluetoothAdapter>(adapter)
        shadowAdapter.setEnabled(true)
        val buds = adapter.getRemoteDevice(earbuds.address)
        Shadow.extract<ShadowBluetoothDevice>(buds).apply {
            setName(earbuds.name)
            setAlias(earbuds.name)
            setUuids(arrayOf(TARGET))
            setBondState(BluetoothDevice.BOND_BONDED)
            setConnected(true)
            setBatteryLevel(minOf(earbuds.left, earbuds.right))
        }
        shadowAdapter.setBondedDevices(mutableSetOf(buds))
        Shadow.extract<ShadowBluetoothDevice>(adapter.getRemoteDevice(case.address)).apply {
            setName(case.name)
            setGattConnectionInterceptor { gatt -> attach(gatt, case) }
        }
    }

    /** Broadcasts the headset profile's state for the earbuds, as the system does when they come and go. */
    fun headsetChanged(address: String, connected: Boolean) {
        val ctx = context ?: return
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        Shadow.extract<ShadowBluetoothDevice>(device).setConnected(connected)
        ctx.sendBroadcast(Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            .putExtra(BluetoothProfile.EXTRA_STATE, if (connected) BluetoothProfile.STATE_CONNECTED else BluetoothProfile.STATE_DISCONNECTED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device))
    }

    private fun attach(gatt: BluetoothGatt, case: ChargingCase) {
        val shadow = Shadow.extract<ShadowBluetoothGatt>(gatt)
        val app = shadow.gattCallback
        shadow.addDiscoverableService(BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE))
            addCharacteristic(BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ))
        })
        // Only connection state, service discovery and write callbacks reach the app's callback;
        // notifications (onCharacteristicChanged), descriptor writes and MTU changes end in this
        // wrapper's empty defaults, while Android would deliver them.
        shadow.gattCallback = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            @Suppress("DEPRECATION")
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                if (c.uuid == WRITE) case.receive(c.value)
                app.onCharacteristicWrite(g, c, status)
            }
        }
        // The connection callback comes on the main looper, whereas Android calls a
        // BluetoothGattCallback on a Binder thread; with refuseConnect set the app's callback is
        // never called, where Android would in time report a disconnect with an error status.
        if (!case.refuseConnect) Handler(Looper.getMainLooper()).post { if (!shadow.isClosed) shadow.notifyConnection(case.address) }
    }
}
