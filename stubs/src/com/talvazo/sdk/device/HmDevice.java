// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.device;

import com.talvazo.sdk.utils.DeviceProtocol;

import java.io.Serializable;

public class HmDevice implements Serializable {
    private String deviceName, deviceMAC, bleAddress, devicePid, deviceVid;
    private DeviceProtocol preferredProtocol;
    private int rssi;

    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String name) { deviceName = name; }
    public String getDeviceMAC() { return deviceMAC; }
    public void setDeviceMAC(String mac) { deviceMAC = mac; }
    public String getBleAddress() { return bleAddress; }
    public void setBleAddress(String address) { bleAddress = address; }
    public DeviceProtocol getPreferredProtocol() { return preferredProtocol; }
    public void setPreferredProtocol(DeviceProtocol protocol) { preferredProtocol = protocol; }
    public String getDevicePid() { return devicePid; }
    public void setDevicePid(String pid) { devicePid = pid; }
    public String getDeviceVid() { return deviceVid; }
    public void setDeviceVid(String vid) { deviceVid = vid; }
    public void setRssi(int rssi) { this.rssi = rssi; }
}
