/*
 * A ConstraintLayout toolbar that inflates one of two layouts, chosen by title position, and then
 * sets up the title, back button, right button and tint by finding views by id in whichever layout
 * is present. The title_position attribute is read during init. Setting titlePosition later to a
 * different value removes every child and inflates again. setBackClickListener remembers whether
 * the back button was asked to show, and setToolBarStyle uses that flag to decide whether to tint
 * it. Changing titlePosition discards the inflated views and everything already set on them, so
 * apply the other setters after it.
 */
package com.zallenex.android.common.widget.toolbar

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.zallenex.android.common.R
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.getString

class ToolBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    /**是否显示返回按钮*/
    private var isShowBack = false
    /**
     * A different value drops all current children and inflates the layout for the new value.
     * Setting the same value again keeps the existing views.
     */
    var titlePosition = CENTER
        set(value) {
            if (field != value) {
                this.removeAllViews()
                setToolBarRealView(value)
            }
            field = value
        }

    init {
        initAttributes(attributeSet)
        // Inflates here when the attribute was absent, so that neither the setter nor the
        // attribute handler added a layout.
        if (childCount == 0) setToolBarRealView(titlePosition)
    }

    private fun initAttributes(attributeSet: AttributeSet?) {//初始化view
        R.styleable.ToolBar?.let {
            context.obtainStyledAttributes(attributeSet, it)
        }?.apply {
            try {
                // Loops only over the attributes actually present in XML, not over every attribute
                // the styleable declares.
                for (i in 0 until indexCount) {
                    onSelfAttributeReceiver(this, getIndex(i))
                }
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading throws.
                recycle()
            }
        }
    }

    private fun onSelfAttributeReceiver(styleAttrs: TypedArray, index: Int) {
        when (index) {
            //标题位置，0：居中、1靠左
            R.styleable.ToolBar_title_position -> {
                // Goes through the setter, which inflates on a changed value; inflates here only
                // when nothing has been inflated yet.
                titlePosition = styleAttrs.getInt(index, CENTER)
                // For example, title_position=1 goes through the setter, which inflates the left
                // layout; childCount is then nonzero, so this line does nothing. With
                // title_position=0 the setter sees no change, so this line inflates the center
                // layout.
                if (childCount == 0) setToolBarRealView(titlePosition)
            }

            else -> {}
        }
    }

    /**
     * Uses the parameter rather than the field, because the setter calls this before it stores the
     * new value. Any value other than CENTER, such as 2, gets the left layout.
     */
    private fun setToolBarRealView(titlePosition: Int) {
        when (titlePosition) {
            CENTER -> {
                inflate(context, R.layout.common_view_tool_bar_center, this)
            }

            else -> {
                inflate(context, R.layout.common_view_tool_bar_left, this)
            }
        }
    }

    /**
     * Acts only in CENTER mode; in LEFT mode the action is never called. The container's existing
     * children are removed before the action can add its own.
     */
    fun replaceRightButton(action: (FrameLayout) -> Unit) {
        if (titlePosition == CENTER) {
            findViewById<FrameLayout>(R.id.right_btn_container)?.let {
                it.removeAllViews()
                action(it)
            }
        }
    }

    /**
     * There is no position check here; the action runs only if the current layout has a right_btn
     * view.
     */
    fun setRightButton(action: (TextView) -> Unit) {
        findViewById<TextView>(R.id.right_btn)?.let(action)
    }

    /**设置返回按钮点击监听器*/
    fun setBackClickListener(isShow: Boolean = false, listener: OnClickListener) {
        // The flag is stored even if no backIv view exists, and setToolBarStyle reads it later.
        isShowBack = isShow//记录是否显示返回按钮
        // In LEFT mode the button is shown whatever isShow is. Passing false never hides a button
        // that is already visible.
        if (titlePosition == LEFT || isShow) {//如果toolbar是LEFT或要求显示，则显示返回按钮
            findViewById<View>(R.id.backIv)?.apply {
                visibility = VISIBLE
                setOnClickListener(listener)
            }
        }
    }

    /**设置标题*/
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.title_tv)?.text = title ?: ""
    }

    /**设置ToolBar样式*/
    fun setToolBarStyle(@ColorRes colorResId: Int) {
        val color = getColorByResId(colorResId)//将颜色资源id转换为颜色值
        findViewById<TextView>(R.id.title_tv)?.setTextColor(color)
        // Uses the same condition that setBackClickListener uses to show the button. In CENTER
        // mode, call setBackClickListener first or the back icon is not tinted.
        if (titlePosition == LEFT || isShowBack) {//如果toolbar类型是LEFT或者显示返回按钮为true
            findViewById<ImageView>(R.id.backIv)?.apply {
                val drawable = drawable.mutate() // 确保不影响其他实例
                drawable.setColorFilter(
                    PorterDuffColorFilter(
                        color, PorterDuff.Mode.SRC_IN
                    )
                )
                setImageDrawable(drawable)
            }
        }
    }

    /**
     * Same as the String overload, but the text comes from a string resource id.
     */
    fun setTitle(@StringRes titleResId: Int) {
        findViewById<TextView>(R.id.title_tv)?.text = getString(titleResId)
    }

    /**
     * The values 0 and 1 match the title_position attribute values: 0 is centered and 1 is left.
     */
    private companion object {
        private const val CENTER = 0
        private const val LEFT = 1
    }
}
