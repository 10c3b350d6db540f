/*
 * Describes the About block of a module list: a titled section with three rows for chip type,
 * firmware version and product model. addAboutModule appends one such block in which every row
 * shows the placeholder "---". Each row carries a TYPE_ constant that tells the rows apart.
 */
package iot.everlong.tws.main.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zallenex.android.common.utils.idToString
import iot.everlong.tws.R

data class AboutModel(var dataList: List<ItemModel>? = null) : ModuleModel {

    /**
     * The getter resolves the string resource on each read instead of storing it.
     */
    override val title get() = R.string.work_about.idToString()

    override val viewType get() = ModuleModel.MODULE_TYPE_ABOUT

    companion object {

        private const val DEFAULT_CONTENT = "---"

        const val TYPE_CHIP_TYPE = 0
        const val TYPE_FIRMWARE_VERSION = 1
        const val TYPE_PRODUCT_MODEL = 2

        /**
         * Appends a new AboutModel on each call, so calling it twice puts two About blocks in the
         * list.
         */
        fun addAboutModule(list: MutableList<ModuleModel>) = with(list) {
            val aboutModel = AboutModel()
            aboutModel.dataList = arrayListOf(
                ItemModel(
                    R.string.chip_type,
                    R.mipmap.work_ic_chip_type,
                    DEFAULT_CONTENT,
                    TYPE_CHIP_TYPE
                ),
                ItemModel(
                    R.string.firmware_version,
                    R.mipmap.work_ic_firmware_version,
                    DEFAULT_CONTENT,
                    TYPE_FIRMWARE_VERSION
                ),
                ItemModel(
                    R.string.work_product_model,
                    R.mipmap.work_ic_product_model,
                    DEFAULT_CONTENT,
                    TYPE_PRODUCT_MODEL
                )
            )
            add(aboutModel)
        }
    }

    /**
     * title and icon are resource ids; content is the text shown for the row and is null by
     * default.
     */
    data class ItemModel(
        @StringRes var title: Int = 0,
        @DrawableRes var icon: Int = 0,
        var content: String? = null,
        var type: Int = 0
    )

}
