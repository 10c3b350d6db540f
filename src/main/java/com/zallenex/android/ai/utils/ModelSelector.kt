/*
 * Shows a popup menu of AI models on an anchor view and reports the chosen model through
 * onModelSelected. setModels supplies the list and picks a default. A click on the anchor rebuilds
 * the menu from that list. A menu click stores the model, updates the optional TextView and fires
 * the callback.
 */
package com.zallenex.android.ai.utils

import android.content.Context
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import com.zallenex.android.ai.model.AiConfigModel

/**
 * AI 模型选择器弹框工具类
 *
 * 使用方式：
 * 1. 通过 setModels() 设置数据源
 * 2. 构造时传入回调接收选中的模型
 * 3. 点击锚点显示弹框
 */
class ModelSelector(
    private val context: Context,
    private val anchor: View,
    private val modelNameView: View? = null,
    private val onModelSelected: (AiConfigModel?) -> Unit
) {

    // 当前选中的模型
    private var currentModel: AiConfigModel? = null

    /**
     * This is the only data source, since modelList reads it. While it is null or empty, clicking
     * the anchor shows nothing.
     */
    private var customModels: MutableList<AiConfigModel>? = null

    // 当前数据源
    private val modelList: List<AiConfigModel>?
        get() = customModels

    // PopupMenu 实例
    private val popupMenu: PopupMenu by lazy {
        PopupMenu(context, anchor).apply {
            // Item ids are the list indexes assigned in show(), so itemId maps straight back to a
            // position in modelList.
            setOnMenuItemClickListener { item: MenuItem ->
                val selectedModel = modelList?.get(item.itemId)
                currentModel = selectedModel
                updateDisplayName()
                onModelSelected(selectedModel)
                true
            }
            gravity = Gravity.END
        }
    }

    /**
     * 获取当前选中的模型名称
     */
    val currentModelName: String
        get() = modelList?.find { it == currentModel }?.modelName ?: ""

    /**
     * 获取当前选中的模型
     */
    val currentModelId: AiConfigModel?
        get() = currentModel

    /**
     * Replaces any click listener already set on the anchor.
     */
    init {
        // 设置锚点的点击事件
        anchor.setOnClickListener {
            show()
        }
    }

    /**
     * 显示模型选择弹框
     */
    private fun show() {
        val models = modelList
        if (models.isNullOrEmpty()) {
            return
        }

        // 清空并重新构建菜单
        popupMenu.menu.clear()
        models.forEachIndexed { index: Int, model: AiConfigModel ->
            popupMenu.menu.add(
                Menu.NONE,
                index,
                Menu.NONE,
                model.modelName
            ).apply {
                isChecked = (model == currentModel)
            }
        }

        popupMenu.show()
    }

    /**
     * 更新显示的模型名称
     */
    private fun updateDisplayName() {
        (modelNameView as? TextView)?.text = currentModelName
    }

    /**
     * 手动设置当前选中的模型
     *
     * @param model 模型
     */
    fun setCurrentModel(model: AiConfigModel?) {
        currentModel = model
        updateDisplayName()
    }

    fun setModels(models: MutableList<AiConfigModel>?) {
        customModels = models
        // The first new model becomes current. The old choice is kept only when the list is null
        // or empty, so passing an empty list leaves the previous model selected.
        setCurrentModel(customModels?.firstOrNull() ?: currentModel)
        // The callback fires on every setModels call, even when the current model did not change.
        onModelSelected(currentModel)
    }
}
