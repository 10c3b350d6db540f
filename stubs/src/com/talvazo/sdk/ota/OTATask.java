// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.ota;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.OTAStatus;

public interface OTATask {
    OTAStatus getOTAStatus();
    void setOtaConfig(RemoteOTAConfig config);
    /** Sends the configured firmware; progress 0..100 and status go to the listener, from a worker thread. */
    boolean startDataTransfer(OTADfuInfo info, StatusListener listener);
    void stopDataTransfer();
    void unregisterOTAStatusListener(StatusListener listener);

    interface StatusListener {
        void onOTAStatusChanged(OTAStatus newStatus, HmDevice device);
        void onOTAProgressChanged(int progress, HmDevice device);
    }
}
