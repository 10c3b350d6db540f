// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.bessdk.service.base;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.DeviceProtocol;

import java.io.Serializable;
import java.util.UUID;

public class BesServiceConfig implements Serializable {
    private HmDevice device;
    private DeviceProtocol deviceProtocol;
    private UUID serviceUUID, characteristicsUUID, descriptorUUID;
    private boolean totaConnect, useTotaV2, isWithoutResponse;
    private int userFlag, curUser, curUpgateType, curAckType, imageSideSelection;

    public HmDevice getDevice() { return device; }
    public void setDevice(HmDevice d) { device = d; }
    public DeviceProtocol getDeviceProtocol() { return deviceProtocol; }
    public void setDeviceProtocol(DeviceProtocol p) { deviceProtocol = p; }
    public UUID getServiceUUID() { return serviceUUID; }
    public void setServiceUUID(UUID u) { serviceUUID = u; }
    public UUID getCharacteristicsUUID() { return characteristicsUUID; }
    public void setCharacteristicsUUID(UUID u) { characteristicsUUID = u; }
    public UUID getDescriptorUUID() { return descriptorUUID; }
    public void setDescriptorUUID(UUID u) { descriptorUUID = u; }
    public boolean getTotaConnect() { return totaConnect; }
    public void setTotaConnect(boolean b) { totaConnect = b; }
    public boolean getUseTotaV2() { return useTotaV2; }
    public void setUseTotaV2(boolean b) { useTotaV2 = b; }
    public boolean getIsWithoutResponse() { return isWithoutResponse; }
    public void setIsWithoutResponse(boolean b) { isWithoutResponse = b; }
    public int getUSER_FLAG() { return userFlag; }
    public void setUSER_FLAG(int f) { userFlag = f; }
    public int getCurUser() { return curUser; }
    public void setCurUser(int u) { curUser = u; }
    public int getCurUpgateType() { return curUpgateType; }
    public void setCurUpgateType(int t) { curUpgateType = t; }
    public int getCurAckType() { return curAckType; }
    public void setCurAckType(int t) { curAckType = t; }
    public int getImageSideSelection() { return imageSideSelection; }
    public void setImageSideSelection(int s) { imageSideSelection = s; }
}
