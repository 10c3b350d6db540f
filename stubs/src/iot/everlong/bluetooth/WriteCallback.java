// Stand-in for the iot.everlong.bluetooth library, written from its callers (BleManager).
package iot.everlong.bluetooth;

import android.bluetooth.BluetoothDevice;

/** Outcome of one BleConnection.write. */
public interface WriteCallback {
    void onWrite(BluetoothDevice device, String tag, byte[] value, boolean result);
}
