/*
 * Shows a dropdown menu of MenuBo rows under an anchor view, with a single-choice selection. The
 * popup inflates its layout once and feeds a DataAdapter whose one binder draws each row and
 * handles taps. Rows come from show or setMenuData. A tap moves the check mark, calls
 * selectedCallback and closes the popup.
 */
package com.zallenex.android.common.widget.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.AbstractMoreModel
import com.zallenex.android.common.databinding.CommonPopupWindowMenuBinding
import com.zallenex.android.common.databinding.CommonPopupWindowMenuItemBinding
import com.zallenex.android.common.utils.setLeftDrawableById
import com.zallenex.android.common.utils.setPadding as setViewPadding
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration

class MenuPopupWindow(context: Context) : PopupWindow() {
    /**
     * The layout is inflated without a parent, and its root becomes the content view in init.
     */
    private val viewHolder = CommonPopupWindowMenuBinding.inflate(LayoutInflater.from(context))
    private val dataAdapter = DataAdapter<MenuBo>()

    init {
        dataAdapter.addViewBinder(MenuViewBinder())
        contentView = viewHolder.root
        with(viewHolder.recyclerView) {
            this.adapter = this@MenuPopupWindow.dataAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }

        // A touch outside the window dismisses it, and the window's size follows the menu content.
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    // 弹出位置偏移量
    var xOff = 0
    var yOff = 0

    /**
     * This is the default gravity that showMenuWindow reads when it shows the popup; show()
     * ignores it and uses its own parameter.
     */
    var gravity = Gravity.START or Gravity.TOP

    // 选中监听
    var selectedCallback: ((MenuBo) -> Unit)? = null

    /**
     * This is the model for each row: checked marks the current choice, and value is carried along
     * for the caller's use in selectedCallback.
     */
    @Keep
    data class MenuBo(
        var name: String? = null,
        var icon: Int = 0,
        var checked: Boolean = false,
        var value: Any? = null
    ) : AbstractMoreModel()

    fun show(
        targetView: View,
        xOff: Int = 0,
        yOff: Int = 0,
        gravity: Int = -1,
        vararg items: MenuBo
    ) {
        /**
         * An empty item list leaves the window hidden and keeps the previous rows in place.
         */
        if (items.isNotEmpty()) {
            dataAdapter.dataList.setDataWithNotify(items.toList())
        } else {
            return
        }

        /**
         * These parameters shadow the stored fields, and a negative gravity falls back to START or
         * TOP.
         */
        showAsDropDown(targetView, xOff, yOff, if (gravity >= 0) gravity else Gravity.START or Gravity.TOP)
    }


    fun setMenuData(vararg items: MenuBo) {
        dataAdapter.dataList.setDataWithNotify(items.toList())
    }

    private inner class MenuViewBinder : AbstractViewBinder<CommonPopupWindowMenuItemBinding, MenuBo>() {

        override fun CommonPopupWindowMenuItemBinding.onBindViewHolder(data: MenuBo, position: Int) {
            // The first and last rows get extra vertical padding. With three items the top/bottom
            // paddings are 19/11, 11/11 and 11/19, and a single item gets 19/19.
            root.setViewPadding(
                24,
                if (position == 0) 19 else 11,
                24,
                if (position == dataAdapter.itemCount - 1) 19 else 11
            )
            root.setOnClickListener {
                if (data.checked) {
                    // 当前已是该选项，关闭
                    dismiss()
                    return@setOnClickListener
                }

                // Unchecks the first row found checked before checking this one, and refreshes
                // both rows so they rebind.
                val isSelected = dataAdapter.dataList.find { it.checked }
                isSelected?.let {
                    it.checked = false
                    dataAdapter.dataList.refresh(it)
                }
                data.checked = true
                dataAdapter.dataList.refresh(data)
                selectedCallback?.invoke(data)

                dismiss()
            }

            // 填充数据
            menuNameTv.text = data.name ?: ""
            menuNameTv.isSelected = data.checked

            if (data.icon >= 0) {
                menuNameTv.setLeftDrawableById(data.icon, 5)
            }

            menuCbx.isChecked = data.checked
            // The checkbox only shows the checked state, so taps go to the row's click listener.
            menuCbx.isClickable = false
        }
    }
}
