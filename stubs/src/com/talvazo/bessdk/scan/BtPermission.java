// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.bessdk.scan;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Checks that the Bluetooth hardware exists, is on, and that scanning is permitted. */
public class BtPermission {
    private final Context mContext;

    public BtPermission(Context context) { mContext = context; }

    public boolean checkConditions() {
        BluetoothAdapter adapter = BtHeleper.getBluetoothAdapter(mContext);
        if (adapter == null || !adapter.isEnabled()) return false;
        String[] needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String p : needed) {
            if (mContext.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
