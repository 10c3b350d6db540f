// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.connect;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.message.BaseMessage;
import com.talvazo.sdk.utils.DeviceProtocol;

import java.util.List;

public interface DeviceConnector {
    void connect(HmDevice device);
    void connect(HmDevice device, ConnectionListener listener);
    void disconnect(HmDevice device);
    void registerConnectionListener(ConnectionListener listener);
    void unregisterConnectionListener(ConnectionListener listener);
    List<DeviceProtocol> getSupportedProtocols();
    boolean isProtocolSupported(DeviceProtocol protocol);

    interface ConnectionListener {
        /** status 666 connected, 444 disconnected or failed. */
        void onStatusChanged(HmDevice device, int status, DeviceProtocol protocol);
        void onDataReceived(BaseMessage message);
        /** 667 write succeeded, 445 failed. */
        void notifyWrite(int status);
    }
}
