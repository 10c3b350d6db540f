/*
 * Server response with code, message and one firmware's Data, where checked is skipped by Gson and
 * never read from JSON. After parsing, call init so that versionInt follows version.
 */
package iot.everlong.tws.upgrade.model

import androidx.annotation.Keep
import iot.everlong.tws.tool.getCurFirmwareVersion

@Keep
data class UpgradeBo(var code: Int = -1, var message: String? = null, var data: Data? = null) {
    data class Data(
        var type: Int = 0,
        var id: Int = 0,
        var chipmodel: String? = null,
        override var version: String? = null,
        override var versionInt: Int = 0,
        override var productName: String? = null,
        override var hardware: String? = null,
        override var productId: String? = null,
        override var url: String? = null,
        override var describe: String? = null,
        override var viewType: Int = 0,
        @Transient override var checked: Boolean = false
    ) : FirmwareInfo {
        /**
         * Same derivation as FirmwareBo.initInfo.
         */
        fun init() {
            versionInt = getCurFirmwareVersion(version)
        }

    }
}
