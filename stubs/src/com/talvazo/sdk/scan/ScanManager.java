// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.scan;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.DeviceProtocol;

import java.util.Collection;

public interface ScanManager {
    void startScan(Collection<DeviceProtocol> preferredProtocols, ScanListener listener, ScanFilter scanFilter);
    void startScan(Collection<DeviceProtocol> preferredProtocols, ScanListener listener, ScanFilter scanFilter, BleBroadCastParser parser);
    void stopScan(Collection<DeviceProtocol> preferredProtocols);
    void stopAllScan();
    Collection<HmDevice> getDeviceList();
    boolean isScanInProgress(DeviceProtocol deviceProtocol);

    interface ScanListener {
        void onScanResult(HmDevice device);
        void onScanFailed(String error);
    }
}
