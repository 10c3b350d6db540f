/*
 * Collects shared string keys, one constant each. Readers and writers must use the same constant,
 * since only the string value counts; for example, IS_MODIFY_EQ is stored as "isModifyQu".
 */
package iot.everlong.tws.tool

object Constants {

    const val EQ_OBJ = "eqObj"
    const val OTA_SERVICE_CONFIG = "otaServiceConfig"

    const val CHIP_TYPE = "chipType"
    const val FORCED_UPDATE = "isForcedUpdate"
    const val FIRMWARE_NAME = "firmwareName"
    const val IS_MODIFY_EQ = "isModifyQu"
    const val FIRMWARE_VERSION = "firmwareVersion"
    const val NEW_FIRMWARE_VERSION = "newFirmwareVersion"
    const val BALANCE_FUNC_CMD = "balanceFuncCmd"
    const val SHOW_BALANCE = "showBalance"

    const val EXIT_ACTIVITY = "exitActivity"

    const val BUNDLE_DATA = "bundleData"
    const val BRAND_NAME = "brandName"
    const val BRAND_ALIAS = "brandAlias"
    const val UPGRADE_CONTENT = "upgradeContent"
    const val DOWNLOAD_FIRMWARE = "isNeedDownloadFirmware"
    const val FIRMWARE_LIST = "firmwareList"
}
