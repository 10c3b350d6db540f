/*
 * Compound constraint view that shows a function name, a number and a unit, configured from XML
 * attributes and at runtime through setters. getStyleableTypeArray supplies the styleable array.
 * onSelfAttributeReceiver receives an index into that array with the TypedArray and either
 * restyles the bound text views or rewrites the layout's constraints. The setters change the same
 * views after creation, and setFuncNum also resizes the number.
 */
package com.zallenex.android.user.view.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import com.zallenex.android.common.utils.ConstraintHelper
import com.zallenex.android.common.utils.setMargin
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserViewGradeCoinBinding

/**
 * 升级或者积分
 */
class GradeOrCoinView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : AbstractConstraintView<UserViewGradeCoinBinding>(context, attributeSet, defaultStyle) {
    override fun getStyleableTypeArray(): IntArray? {
        return R.styleable.GradeOrCoinView
    }

    /**
     * Each branch handles one attribute index. Indices not listed are ignored.
     */
    override fun onSelfAttributeReceiver(styleAttrs: TypedArray, index: Int) {
        when (index) {
            R.styleable.GradeOrCoinView_func_name -> {
                // The -1 default separates a resource reference from a literal. A positive id is
                // set as a string resource; otherwise the raw text is used, and a missing value
                // becomes an empty string.
                val textId = styleAttrs.getResourceId(index, -1)
                if (textId > 0) {
                    viewHolder.funcNameTv.setText(textId)
                } else {
                    viewHolder.funcNameTv.text = styleAttrs.getText(index) ?: ""
                }
            }
            R.styleable.GradeOrCoinView_func_name_color -> {
                viewHolder.funcNameTv.setTextColor(styleAttrs.getColorStateList(index))
            }
            R.styleable.GradeOrCoinView_func_name_text_size -> {
                // The fallback is 12dp converted to pixels, e.g. 36px at a density of 3. The size
                // is then applied in pixel units, so it is not scaled a second time.
                val textSize = styleAttrs.getDimensionPixelSize(
                    index, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        context.resources.displayMetrics
                    ).toInt()
                )
                viewHolder.funcNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
            R.styleable.GradeOrCoinView_func_num_unit -> {
                val textId = styleAttrs.getResourceId(index, -1)
                if (textId > 0) {
                    viewHolder.funcUnitTv.setText(textId)
                } else {
                    viewHolder.funcUnitTv.text = styleAttrs.getText(index) ?: ""
                }
            }
            R.styleable.GradeOrCoinView_func_num_unit_color -> {
                viewHolder.funcUnitTv.setTextColor(styleAttrs.getColorStateList(index))
            }
            R.styleable.GradeOrCoinView_func_num_unit_text_size -> {
                // Same 12dp pixel fallback as the name size, applied to the unit text.
                val textSize = styleAttrs.getDimensionPixelSize(
                    index, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12f,
                        context.resources.displayMetrics
                    ).toInt()
                )
                viewHolder.funcUnitTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
            R.styleable.GradeOrCoinView_func_name_horizontal_bias -> {
                // Default 0.5 centres both views. A bias of exactly 1 places the name at the right
                // while the number is pinned left with bias 0. Any other value is given to both
                // views.
                val bias = styleAttrs.getFloat(index, 0.5f)
                ULog.d("MainViewModel", "bias=$bias")
                // The layout's current constraints are cloned, the two biases edited, and the
                // result applied back to this view.
                ConstraintHelper().run {
                    clone(this@GradeOrCoinView)
                    if (bias == 1f) {
                        setTargetView(R.id.func_name_tv).setHorizontalBias(bias)
                        setTargetView(R.id.func_num_tv).setHorizontalBias(0f)
                    } else {
                        setTargetView(R.id.func_name_tv).setHorizontalBias(bias)
                        setTargetView(R.id.func_num_tv).setHorizontalBias(bias)
                    }
                    applyTo(this@GradeOrCoinView)
                }
            }
            R.styleable.GradeOrCoinView_func_name_margin_right -> {
                // Only the right margin comes from the attribute; left, top and bottom are passed
                // as 0.
                val marginRight = styleAttrs.getDimensionPixelSize(index, 0)
                ULog.d("MainViewModel", "marginRight=$marginRight")
                viewHolder.funcNameTv.setMargin(0, 0, marginRight, 0, false)
            }

        }
    }

    fun setFuncName(funcName: String?) {
        viewHolder.funcNameTv.text = funcName ?: ""
    }

    fun setFuncUnit(funcUnit: String?) {
        viewHolder.funcUnitTv.text = funcUnit ?: ""
    }

    /**
     * A number of five or more characters, e.g. 12345 or -1000, drops from 30dp to 15dp. Unlike
     * the attribute sizes, this size is given in dp.
     */
    fun setFuncNum(funcNum: Int) {
        val numText = funcNum.toString()
        viewHolder.funcNumTv.text = funcNum.toString()
        viewHolder.funcNumTv.setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            if (numText.length >= 5) 15f else 30f
        )

    }

}
