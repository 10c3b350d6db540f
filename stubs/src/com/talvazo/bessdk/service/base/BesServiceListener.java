// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.bessdk.service.base;

import com.talvazo.sdk.device.HmDevice;

/** Called from the service's worker thread. Codes: 666 connected, 444 connect failed or lost, BesOTAConstants' 0x9xx. */
public interface BesServiceListener {
    void onTotaConnectState(boolean state, HmDevice hmDevice);
    void onStateChangedMessage(int msg, String msgStr, HmDevice hmDevice);
    void onErrorMessage(int msg, HmDevice hmDevice);
    void onSuccessMessage(int msg, HmDevice hmDevice);
}
