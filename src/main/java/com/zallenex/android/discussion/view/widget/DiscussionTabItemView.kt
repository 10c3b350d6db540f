/*
 * A selectable tab item that takes its title, title colors, underline color and underline height
 * from XML attributes. Each call to setSelected, including the isSelected assignment in init, goes
 * through selectedChange, which recolors the title and shows or hides the underline. The underline
 * color is set once, when its attribute is read. Selection state never changes it.
 */
package com.zallenex.android.discussion.view.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.getTextByIndex
import com.zallenex.android.common.utils.idToColor
import com.zallenex.android.common.utils.setHeight
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisViewCustomTabItemBinding

/**
 * <pre>
 * desc: 自定义 tab 子项，做选中切换处理
 * </pre>
 */
class DiscussionTabItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0
) : AbstractConstraintView<DisViewCustomTabItemBinding>(context, attrs, defaultStyle) {

    /**
     * Title colors that selectedChange applies for the selected and unselected states.
     */
    private var tabUnselectedColor = 0
    private var tabSelectedColor = 0
    /**
     * Kept only for the attribute branch. The underline background is set right there and is not
     * reapplied later.
     */
    private var tabLineColor = 0

    init {
        // The Kotlin isSelected setter calls the overridden setSelected, so the item starts with
        // the unselected title color and a hidden underline.
        this.isSelected = false
    }

    /**
     * Switches only the title color and the underline visibility. The underline's color and height
     * are left as the attributes set them.
     */
    private fun selectedChange(selected: Boolean) {
        val viewHolder = this.viewHolder
        if (selected) {
            viewHolder.tabTitleTv.setTextColor(tabSelectedColor)
            viewHolder.tabLineView.visibility = VISIBLE
        } else {
            viewHolder.tabTitleTv.setTextColor(tabUnselectedColor)
            viewHolder.tabLineView.visibility = GONE
        }
    }

    /**
     * Called once for each attribute index. Each getColor call falls back to its resource color
     * when the attribute has no value. Indices with no branch are ignored.
     */
    override fun onSelfAttributeReceiver(styleAttrs: TypedArray, index: Int) {
        when (index) {
            R.styleable.DiscussionTabItemView_tab_name -> {
                viewHolder.tabTitleTv.text = styleAttrs.getTextByIndex(index)
            }
            R.styleable.DiscussionTabItemView_tab_selected_color -> {
                tabSelectedColor = styleAttrs.getColor(index, idToColor(R.color.rs_color_F52121))
            }
            R.styleable.DiscussionTabItemView_tab_unselected_color -> {
                tabUnselectedColor = styleAttrs.getColor(index, idToColor(R.color.rs_color_474747))
            }
            R.styleable.DiscussionTabItemView_tab_line_color -> {
                tabLineColor = styleAttrs.getColor(index, idToColor(R.color.rs_color_E13C31))
                viewHolder.tabLineView.setBackgroundColor(tabLineColor)
            }
            R.styleable.DiscussionTabItemView_tab_line_height -> {
                // Pixel height from the attribute, or getAdapterSize(2) when it is absent.
                val size = styleAttrs.getDimensionPixelSize(index, getAdapterSize(2))
                viewHolder.tabLineView.setHeight(size, false)
            }
            else -> {
                // do-nothing
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        // super runs first so the View's own selected state is updated before the title and
        // underline change.
        super.setSelected(selected)
        this.selectedChange(selected)
    }

    /**
     * A null name shows empty text. A null isSelected keeps the current selection: setTabName("A")
     * only renames, while setTabName("A", true) also selects.
     */
    fun setTabName(tabName: CharSequence?, isSelected: Boolean? = null) {
        this.viewHolder.tabTitleTv.text = tabName ?: ""
        if (isSelected != null) {
            this.setSelected(isSelected)
        }
    }

    /**
     * Supplies the styleable array whose indices onSelfAttributeReceiver compares against.
     */
    override fun getStyleableTypeArray(): IntArray? = R.styleable.DiscussionTabItemView

}
