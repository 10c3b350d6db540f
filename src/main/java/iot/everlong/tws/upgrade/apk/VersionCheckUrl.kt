/*
 * Builds the version-check address from a fixed host and the config path.
 */
package iot.everlong.tws.upgrade.apk

object VersionCheckUrl {

    private const val APK_CONFIG_URL = "config/usable_apk_config.json"

    @JvmStatic
    val apkCheckUrl: String = "https://ota-storage.example/ota/$APK_CONFIG_URL"
}
