/*
 * brandList is computed on every read from dataList, so each read yields new BrandInfo objects and
 * a checked flag set on one list is absent from the next.
 */
package iot.everlong.tws.upgrade.model

import androidx.annotation.Keep

/**
 * The usable-firmware config: firmware lists keyed by brand (factory) name. brandList shows each
 * brand as one selectable row that leads to its firmware list.
 */
@Keep
data class DownloadFirmwareBo(var dataList: Map<String, List<FirmwareBo>>? = null) {

    val brandList: List<FirmwareInfo>
        get() = dataList?.map { (name, list) -> BrandInfo(name, list) } ?: emptyList()

    @Keep
    data class BrandInfo(
        var brandName: String? = null,
        var firmwareList: List<FirmwareBo>? = null,
        override var viewType: Int = 1,
        override var productId: String? = null,
        override var productName: String? = brandName,
        override var version: String? = null,
        override var versionInt: Int = 0,
        override var describe: String? = null,
        override var url: String? = null,
        override var hardware: String? = null,
        override var checked: Boolean = false
    ) : FirmwareInfo
}
