// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.sdk.utils;

public enum DeviceProtocol { PROTOCOL_BLE, PROTOCOL_SPP, PROTOCOL_GATT_BR_EDR, PROTOCOL_USB }
