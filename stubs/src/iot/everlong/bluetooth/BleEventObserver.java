// Stand-in for the iot.everlong.bluetooth library, written from its callers (BleManager).
package iot.everlong.bluetooth;

import android.bluetooth.BluetoothDevice;

/** Events of a connection: its state (0 disconnected, 1 connecting, 4 connected) and the data it receives. */
public interface BleEventObserver {
    default void onConnectionStateChanged(BluetoothDevice device, int state) {
    }

    default void onRead(BluetoothDevice device, byte[] value) {
    }

    default void registerObserver(BleEventObserver observer) {
    }
}
