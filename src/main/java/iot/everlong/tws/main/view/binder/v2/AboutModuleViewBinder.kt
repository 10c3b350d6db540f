/*
 * Binds the about module of the home list. A full bind rebuilds one SettingTextView row per
 * AboutModel item and tags each row with its item type. A payload bind later rewrites only the
 * right-hand text of the row whose tag matches a payload constant. So partial updates depend on
 * tags set by an earlier full bind on the same views. Models that are not AboutModel are ignored
 * by both binds.
 */
package iot.everlong.tws.main.view.binder.v2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.idToColor
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.toPx
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ViewHomeModuleCommonItemBinding
import iot.everlong.tws.main.model.AboutModel
import iot.everlong.tws.main.model.ModuleModel
import iot.everlong.tws.view.SettingTextView

class AboutModuleViewBinder : AbstractViewBinder<ViewHomeModuleCommonItemBinding, ModuleModel>() {

    /**
     * Each constant serves both as a payload value and as the item type looked up in
     * setSettingsContent, so it must equal the type of the matching AboutModel item.
     */
    companion object {
        const val UPDATE_CHIP_TYPE = 0
        const val UPDATE_FIRMWARE_VERSION = 1
        const val UPDATE_PRODUCT_MODEL = 2
    }

    override fun getViewType(): Int {
        return ModuleModel.MODULE_TYPE_ABOUT
    }

    /**
     * Looks up the first item with the given type and shows "---" when the list is null or has no
     * such item. It then updates only the first SettingTextView tagged with that type. If no row
     * carries the tag, nothing changes.
     */
    private fun setSettingsContent(
        binding: ViewHomeModuleCommonItemBinding,
        type: Int,
        dataList: List<AboutModel.ItemModel>?
    ) {
        val childCount = binding.groupFuncContainer.childCount
        val content = dataList?.firstOrNull { it.type == type }?.content ?: "---"
        for (i in 0 until childCount) {
            val childAt = binding.groupFuncContainer.getChildAt(i)
            if (childAt is SettingTextView && childAt.tag == type) {
                childAt.setRightText(content)
                break
            }
        }
    }

    override fun ViewHomeModuleCommonItemBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int
    ) {
        val moduleData = data as? AboutModel ?: return
        titleTv.text = moduleData.title
        groupFuncContainer.isVisible = true
        // A recycled holder may still hold rows from a previous model, so clearing first stops
        // rows from piling up.
        groupFuncContainer.removeAllViews()

        moduleData.dataList?.forEachIndexed { index, item ->
            val settingTextView = SettingTextView(root.context).apply {
                // This tag is what setSettingsContent later compares against, which makes partial
                // updates find the right row.
                tag = item.type
                setLeftIcon(item.icon)
                setDivider(R.color.rs_color_E1E1E1.idToColor(), marginStart = 11)
                setLeftText(item.title.idToString())
                // Only the first row hides its divider, so a divider separates each pair of
                // adjacent rows.
                setDividerVisible(if (index == 0) View.GONE else View.VISIBLE)
                setRightText(item.content)
            }
            groupFuncContainer.addView(settingTextView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 58f.toPx()))
        }
    }

    override fun ViewHomeModuleCommonItemBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int,
        payloads: List<Any>
    ) {
        val moduleData = data as? AboutModel ?: return
        // The three checks are independent, so one call can update several rows. For example,
        // payloads [1, 2] rewrite the firmware and product rows. A payload list holding none of
        // these constants changes nothing.
        if (payloads.contains(UPDATE_CHIP_TYPE)) {
            setSettingsContent(this, UPDATE_CHIP_TYPE, moduleData.dataList)
        }
        if (payloads.contains(UPDATE_FIRMWARE_VERSION)) {
            setSettingsContent(this, UPDATE_FIRMWARE_VERSION, moduleData.dataList)
        }
        if (payloads.contains(UPDATE_PRODUCT_MODEL)) {
            setSettingsContent(this, UPDATE_PRODUCT_MODEL, moduleData.dataList)
        }
    }
}
