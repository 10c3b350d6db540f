/*
 * Binds the custom-settings module. Each item becomes a clickable row with an icon, a name and an
 * arrow. Items whose isSingleShow is true go into singleFuncContainer, each with its own
 * background. All others are stacked in groupFuncContainer. A click calls the item's jumpTo with a
 * MainViewModel held by this binder.
 */
package iot.everlong.tws.main.view.binder.v2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.idToColor
import com.zallenex.android.common.utils.toPx
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ViewHomeModuleCommonItemBinding
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.main.model.CustomSettingsModel
import iot.everlong.tws.main.model.ModuleModel
import iot.everlong.tws.view.SettingTextView

class CustomSettingsModuleViewBinder : AbstractViewBinder<ViewHomeModuleCommonItemBinding, ModuleModel>(){

    /**
     * Constructed directly on first click and shared by every row this binder creates.
     */
    private val mainViewModel by lazy { MainViewModel() }

    override fun getViewType(): Int {
        return ModuleModel.MODULE_TYPE_CUSTOM_SETTING
    }

    override fun ViewHomeModuleCommonItemBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int
    ) {
        val moduleData = data as? CustomSettingsModel ?: return
        titleTv.text = moduleData.title
        singleFuncContainer.isVisible = true
        groupFuncContainer.isVisible = true
        //先移除所有的view
        singleFuncContainer.removeAllViews()
        // Both containers are emptied so that rebinding a recycled holder does not duplicate rows.
        groupFuncContainer.removeAllViews()
        val singleCount = moduleData.dataList?.size
        //遍历添加view
        moduleData.dataList?.forEachIndexed { index, item ->
            val settingTextView = SettingTextView(root.context).apply {
                setDivider(R.color.rs_color_E1E1E1.idToColor(), marginStart = 11)
                // The index counts the whole list, not just group rows. For items [single, group,
                // group], both group rows (index 1 and 2) show a divider, including the first one
                // in the group container.
                setDividerVisible((if (index != 0 && !item.isSingleShow()) View.VISIBLE else View.GONE))
                setLeftIcon(item.icon)
                setLeftText(item.name)
                setRightArrowsRes(R.mipmap.home_more)
                setRightText(null)
                // The clicked view's context is passed, so jumpTo runs with the context of the
                // list hosting this row.
                setOnClickListener {
                    item.jumpTo(it.context,mainViewModel)
                }
            }
            if (!item.isSingleShow()){
                groupFuncContainer.addView(settingTextView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 58f.toPx()))
            }else{
                // Single rows stand alone outside the group, so each gets its own module
                // background.
                settingTextView.setBackgroundResource(R.drawable.work_shape_module_bg)
                singleFuncContainer.addView(settingTextView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 58f.toPx()))
            }
        }


    }



}
