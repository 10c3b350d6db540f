/*
 * Firmware entry that Gson fills from JSON (with downloadUrl read into url, and fileName and
 * checked skipped), or that is built from a firmware file name. Set name and call initFirmwareInfo
 * to derive hardware, productId, productName and versionInt, or call initInfo to derive only
 * versionInt from version.
 */
package iot.everlong.tws.upgrade.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import iot.everlong.tws.R
import iot.everlong.tws.tool.getCurFirmwareVersion
import iot.everlong.tws.tool.getString

@Keep
data class FirmwareBo(
    @Transient var fileName: String? = null,
    //用于升级选择的标记
    @Transient override var checked: Boolean = false,
    override var version: String? = null,
    override var versionInt: Int = 0,
    override var hardware: String? = null,
    override var productId: String? = null,
    override var productName: String? = null,
    @SerializedName(value = "downloadUrl") override var url: String? = null,
    override var describe: String? = null,
    override var viewType: Int = 0
) : FirmwareInfo {
    var name: String? = null
    fun initFirmwareInfo() {
        val nameSp = name?.split("_")
        // Fewer than five underscore segments leaves every derived field as it was.
        if (nameSp.isNullOrEmpty() || nameSp.size < 5) return
        //H9530_010_001_v004_yx0100007_UT-235_..._20210902_v8.81.1.bin

        hardware = nameSp.subList(0, 5).joinToString(separator = "_");
        // Fourth segment without its first character, e.g. v004 gives 004, which parses to 4
        // below.
        productId = nameSp[3].substring(1)

        var newLabel = ""
        //只有两种情况没有这个字符串,一是不兼容，二是特殊名字
        if (nameSp.size > 7 && !name!!.contains("_anc_")) {
            // Label is the seventh segment after its yx marker, plus the opening text for _new_
            // names; any exception falls back to an empty label.
            try {
                val opening = if (name!!.contains("_new_")) getString(R.string.upgrade_opening) else ""
                val yxIndex = nameSp[6].indexOf("yx")
                val yxNumber = nameSp[6].substring(yxIndex + 2)
                newLabel = "(" + yxNumber + opening + ")"
            } catch (e: Exception) {
                newLabel = ""
            }
        }

        // Ids 2 to 4 map to fixed names, and id 4 also gets the noise suffix for _anc_ names; any
        // other id becomes the id plus a type suffix.
        productName = when (productId?.toInt()) {
            2 -> getString(R.string.second_pods) + newLabel
            3 -> getString(R.string.third_pro) + newLabel
            4 -> getString(R.string.four_pods) + newLabel + if (name!!.contains("_anc_")) {
                getString(R.string.noise_version)
            } else {
                ""
            }
            else -> {
                "${productId}${getString(R.string.product_type_suffix)}${newLabel}"
            }
        }

        // Last segment cut at its first dot, e.g. v8.81.1.bin passes v8.
        versionInt = getCurFirmwareVersion(nameSp.lastOrNull()?.split(".")?.get(0))
    }

    fun initInfo() {
        versionInt = getCurFirmwareVersion(version)
    }
}
