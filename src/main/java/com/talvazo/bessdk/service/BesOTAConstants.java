/*
 * Holds the shared constants for the BES over-the-air upgrade: string keys for upgrade settings,
 * their default values, a remote opcode, integer codes for protocol commands, progress, errors and
 * timeouts, and device-type codes. Each field is a static final initialised with a constant
 * expression, so callers get compile-time constants that can be used as switch case labels.
 */
package com.talvazo.bessdk.service;

public class BesOTAConstants {
    /**
     * Each name or address flag key below has a matching _VALUE key for the new name or address;
     * the clear-user-data key has no value key.
     */
    public static final String KEY_OTA_CONFIG_CLEAR_USER_DATA = "ota_config_clear_user_data";
    public static final String KEY_OTA_CONFIG_UPDATE_BT_NAME = "ota_config_update_bt_name";
    public static final String KEY_OTA_CONFIG_UPDATE_BT_NAME_VALUE = "ota_config_update_bt_name_value";
    public static final String KEY_OTA_CONFIG_UPDATE_BT_ADDRESS = "ota_config_update_bt_address";
    public static final String KEY_OTA_CONFIG_UPDATE_BT_ADDRESS_VALUE = "ota_config_update_bt_address_value";
    public static final String KEY_OTA_CONFIG_UPDATE_BLE_NAME = "ota_config_update_ble_name";
    public static final String KEY_OTA_CONFIG_UPDATE_BLE_NAME_VALUE = "ota_config_update_ble_name_value";
    public static final String KEY_OTA_CONFIG_UPDATE_BLE_ADDRESS = "ota_config_update_ble_address";
    public static final String KEY_OTA_CONFIG_UPDATE_BLE_ADDRESS_VALUE = "ota_config_update_ble_address_value";

    /**
     * Each of these five defaults matches one flag key above, and all of them are false.
     */
    public static final boolean DEFAULT_CLEAR_USER_DATA = false;    // 默认不清除用户数据
    public static final boolean DEFAULT_UPDATE_BT_NAME = false;    // 默认不更新经典蓝牙名字
    public static final boolean DEFAULT_UPDATE_BT_ADDRESS = false;    // 默认不更新经典蓝牙地址
    public static final boolean DEFAULT_UPDATE_BLE_NAME = false;    // 默认不更新低功耗蓝牙名字
    public static final boolean DEFAULT_UPDATE_BLE_ADDRESS = false;    // 默认不更新低功耗蓝牙地址

    /**
     * The cast is required because 0x9000 (36864) is larger than Short.MAX_VALUE (32767), so the
     * stored value is -28672 while its 16-bit pattern stays 0x9000.
     */
    public static final short OP_TOTA_OTA = (short) 0x9000;  // OTA远端指令OP

    public static final String BES_OTA_CURRENT_MTU = "BES_OTA_CURRENT_MTU";
    public static final String BES_OTA_RANDOM_CODE_LEFT = "BES_OTA_RANDOM_CODE_LEFT";

    /**
     * These two values are the pass and fail bytes, 1 and 0.
     */
    public static final byte CONFIRM_BYTE_PASS = 1;
    public static final byte CONFIRM_BYTE_FAIL = 0;
    public static final int USER_MULTIPLE = 6;
    public static final String BES_OTA_IS_MULTIDEVICE_UPGRADE = "BES_OTA_IS_MULTIDEVICE_UPGRADE";
    /**
     * Command codes sit in the 0x900–0x921 range, but they are not declared in numeric order:
     * 0x906 follows 0x910, and 0x921 comes before 0x920, which is a progress code.
     */
    public static final int OTA_CMD_RETURN = 0x900;
    public static final int OTA_CMD_GET_PROTOCOL_VERSION = 0x901;
    public static final int OTA_CMD_SET_OAT_USER_OK = 0x902;
    public static final int OTA_CMD_GET_HW_INFO = 0x903;
    public static final int OTA_CMD_SET_UPGRADE_TYPE_NORMAL = 0x904;
    public static final int OTA_CMD_SET_UPGRADE_TYPE_FAST = 0x905;
    public static final int OTA_CMD_SELECT_SIDE_OK = 0x907;
    public static final int OTA_CMD_BREAKPOINT_CHECK=0x910;
    /**
     * The two breakpoint variants, 0x908 and 0x909, sit below the plain breakpoint check at 0x910.
     */
    public static final int OTA_CMD_BREAKPOINT_CHECK_80=0x908;
    public static final int OTA_CMD_BREAKPOINT_CHECK_80_NO_CHANGE=0x909;
    public static final int OTA_CMD_ROLESWITCH_GET_RANDOMID=0x906;
    public static final int OTA_CMD_SEND_CONFIGURE_OK = 0x911;
    public static final int OTA_CMD_SEND_VERIFY_BTN_OK = 0x912;
    public static final int OTA_CMD_DISCONNECT = 0x913;
    public static final int OTA_CMD_SEND_OTA_DATA = 0x914;
    public static final int OTA_CMD_CRC_CHECK_PACKAGE = 0x915;
    public static final int OTA_CMD_CRC_CHECK_PACKAGE_OK = 0x916;
    public static final int OTA_CMD_WHOLE_CRC_CHECK = 0x917;
    public static final int OTA_CMD_WHOLE_CRC_CHECK_OK = 0x918;
    public static final int OTA_CMD_IMAGE_OVER_CONFIRM = 0x919;
    public static final int OTA_CMD_ROLESWITCH_COMPLETE = 0x921;
    public static final int OTA_SEND_DATA_PROGRESS = 0x920;

    /**
     * Error codes start at 0x940, separate from the command range, and run one per failing step up
     * to 0x946.
     */
    public static final int OTA_START_OTA_ERROR = 0x940;
    public static final int OTA_CMD_SELECT_SIDE_ERROR = 0x941;
    public static final int OTA_CMD_SEND_CONFIGURE_ERROR = 0x942;
    public static final int OTA_CMD_CRC_CHECK_PACKAGE_ERROR = 0x943;
    public static final int OTA_CMD_WHOLE_CRC_CHECK_ERROR = 0x944;
    public static final int OTA_CMD_IMAGE_OVER_CONFIRM_ERROR = 0x945;
    public static final int OTA_CMD_SET_OAT_USER_ERROR = 0x946;

    /**
     * Timeout message codes run from 0x950 to 0x959, one per stage that waits for a reply, and
     * none of them clash with the command or error codes.
     */
    public static final int MSG_GET_VERSION_TIME_OUT = 0x950;
    public static final int MSG_GET_RANDOMID_TIME_OUT = 0x951;
    public static final int MSG_OTA_OVER_RECONNECT = 0x952;
    public static final int MSG_GET_PROTOCOL_VERSION_TIME_OUT = 0x953;
    public static final int MSG_GET_UPGRATE_TYPE_TIME_OUT = 0x954;
    public static final int MSG_GET_SELECT_SIDE_TIME_OUT = 0x955;
    public static final int MSG_SET_OTA_CONFIG_TIME_OUT = 0x956;
    public static final int MSG_GET_CRC_CHECK_PACKAGE_TIME_OUT = 0x957;
    public static final int MSG_SET_USER_TIME_OUT = 0x958;
    public static final int MSG_VERIFY_BTH_TIME_OUT = 0x959;

    // 设备类型：立体声、TWS连接左耳、TWS连接右耳
    public static final int DEVICE_TYPE_STEREO = 2352;
    /**
     * In hex these device types are 0x930, 0x931 and 0x932, which falls in the gap between the
     * command codes and the error codes.
     */
    public static final int DEVICE_TYPE_TWS_CONNECT_LEFT = 2353;
    public static final int DEVICE_TYPE_TWS_CONNECT_RIGHT = 2354;

    /**
     * Use of the in-app file access is off by default; the two keys below name the related setting
     * and its file choice.
     */
    public static final boolean BES_USE_INTERNAL_FILE_ACCESS = false;    // 默认不使用应用内的文件访问
    public static final String BES_KEY_USE_INTERNAL_FILE_ACCESS = "BES_KEY_USE_INTERNAL_FILE_ACCESS";
    public static final String BES_KEY_USE_INTERNAL_FILE_ACCESS_CHOOSE_FILE = "BES_KEY_USE_INTERNAL_FILE_ACCESS_CHOOSE_FILE";
}
