// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.bessdk;

import java.util.UUID;

public class BesSdkConstants {
    public static final UUID BES_OTA_SERVICE_OTA_UUID = UUID.fromString("5a0c0001-0000-4000-8000-0000000a0001");

    public enum BesConnectState { BES_CONFIG_ERROR, BES_NO_CONNECT, BES_CONNECT, BES_CONNECT_TOTA, BES_CONNECT_NOTOTA }
}
