// Stand-in for the iot.everlong.bluetooth library, written from its callers (BleAdapterUtils, ConnectedDeviceUtils).
package iot.everlong.bluetooth;

import android.bluetooth.BluetoothDevice;

/** A bonded device with the battery level the system reported and its type (1 connected, 0 only bonded). */
public class BleDevice {
    private BluetoothDevice device;
    private int batteryLevel;
    private int deviceType;

    public BluetoothDevice getDevice() { return device; }

    public void setDevice(BluetoothDevice device) { this.device = device; }

    public int getBatteryLevel() { return batteryLevel; }

    public void setBatteryLevel(int batteryLevel) { this.batteryLevel = batteryLevel; }

    public int getDeviceType() { return deviceType; }

    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }

    @Override
    public String toString() {
        return "BleDevice{" + (device == null ? null : device.getAddress()) + ", battery=" + batteryLevel + ", type=" + deviceType + "}";
    }
}
