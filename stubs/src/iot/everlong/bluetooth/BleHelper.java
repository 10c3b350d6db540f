// Stand-in for the iot.everlong.bluetooth library, written from its callers (BleAdapterUtils).
package iot.everlong.bluetooth;

import android.bluetooth.BluetoothAdapter;

/** Gives the adapter once BleClient.initialize has run, null before. */
public class BleHelper {
    private static final BleHelper INSTANCE = new BleHelper();
    private volatile boolean initialized;

    public static BleHelper getInstance() {
        return INSTANCE;
    }

    void setInitialized() {
        initialized = true;
    }

    public BluetoothAdapter getAdapter() {
        return initialized ? BluetoothAdapter.getDefaultAdapter() : null;
    }
}
