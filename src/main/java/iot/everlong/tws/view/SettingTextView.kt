/*
 * A settings-row widget that inflates a layout with a left text, a right text, an action button
 * and a divider, and configures them from XML attributes or from code. Construction reads the
 * styled attributes once and sends each one to three helpers, each handling only its own group of
 * attributes. The right text view's tag carries the arrow-visible flag between two attribute
 * cases. At runtime, setRightText and setButtonText switch which of the right text and the button
 * is shown.
 */
package iot.everlong.tws.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zallenex.android.common.utils.toPx
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ViewSettingItemBinding
import iot.everlong.tws.tool.ViewModifyUtils

class SettingTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defaultStyle) {


    /**
     * Inflated with this view as the parent, so the layout's children are attached when the object
     * is created, before init reads attributes into them.
     */
    private val binding = ViewSettingItemBinding.inflate(LayoutInflater.from(context), this)

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.SettingTextView).apply {
            try {
                // Only attributes actually set in XML are visited; each index goes to all three
                // helpers, and a helper's when ignores indices outside its group.
                for (i in 0 until indexCount) {
                    val attr = getIndex(i)
                    initLeftTextInfo(this, attr)
                    initRightTextInfo(this, attr)
                    initDividerInfo(this, attr)
                }
            } finally {
                // Recycled in finally so the TypedArray goes back to the system even if applying
                // an attribute throws.
                this.recycle()
            }
        }
    }


    /**
     * Applies divider attributes; a missing color value falls back to 0, a fully transparent
     * color.
     */
    private fun initDividerInfo(typedArray: TypedArray, index: Int) {
        when (index) {
            R.styleable.SettingTextView_dividerVisible -> {
                binding.dividerIv.visibility = if (typedArray.getBoolean(index, false)) VISIBLE else GONE
            }

            R.styleable.SettingTextView_dividerColor -> {
                binding.dividerIv.setBackgroundColor(typedArray.getColor(index, 0))

            }

            R.styleable.SettingTextView_dividerHeight -> {
                // The size is already in pixels from getDimensionPixelSize, so false is passed
                // instead of leaving the unit to setHeight's default.
                ViewModifyUtils.setHeight(binding.dividerIv, typedArray.getDimensionPixelSize(index, 0), false)
            }

            R.styleable.SettingTextView_dividerMarginHorizontal -> {
                typedArray.getDimensionPixelSize(index, 0).also {
                    // One value sets both side margins, so the divider is inset equally on left
                    // and right.
                    ViewModifyUtils.setMargin(binding.dividerIv, left = it, right = it, isDp = false)
                }

            }
        }
    }


    private fun initLeftTextInfo(typedArray: TypedArray, index: Int) {
        when (index) {
            R.styleable.SettingTextView_leftText -> {
                // A reference such as @string/x yields an id above 0 and is resolved with setText;
                // a literal string has no id, so -1 is returned and the raw text is read, with
                // empty text when that is null.
                val textId = typedArray.getResourceId(index, -1)
                if (textId > 0) binding.leftTextTv.setText(textId)
                else binding.leftTextTv.text = typedArray.getText(index) ?: ""
            }

            R.styleable.SettingTextView_leftTextColor -> {
                // A color state list lets the text change color with state such as pressed or
                // disabled.
                binding.leftTextTv.setTextColor(typedArray.getColorStateList(index))
            }

            R.styleable.SettingTextView_leftTextSize -> {
                typedArray.getDimensionPixelSize(
                    index,
                    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt())
                ).also {
                    binding.leftTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())

                }
            }

            R.styleable.SettingTextView_leftTextVisible -> {
                // An unreadable value hides the left text here, whereas the right text's
                // visibility falls back to visible.
                binding.leftTextTv.visibility = if (typedArray.getBoolean(index, false)) VISIBLE else GONE
            }
        }
    }

    private fun initRightTextInfo(typedArray: TypedArray, index: Int) {
        when (index) {
            R.styleable.SettingTextView_rightText -> {
                val textId = typedArray.getResourceId(index, -1)
                if (textId > 0) binding.rightTextTv.setText(textId)
                else binding.rightTextTv.text = typedArray.getText(index) ?: ""
            }

            R.styleable.SettingTextView_rightTextColor -> {
                binding.rightTextTv.setTextColor(typedArray.getColorStateList(index))
            }

            R.styleable.SettingTextView_rightTextSize -> {
                typedArray.getDimensionPixelSize(
                    index,
                    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt())
                ).also {
                    binding.rightTextTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.toFloat())
                }
            }

            R.styleable.SettingTextView_rightTextVisible -> {
                binding.rightTextTv.visibility = if (typedArray.getBoolean(index, true)) VISIBLE else GONE
            }

            R.styleable.SettingTextView_rightArrowsVisible -> {
                val arrowVisible = typedArray.getBoolean(index, false)
                // The tag stores the flag for the rightTextEndArrowsRes case below; when false,
                // any existing end drawable is cleared.
                binding.rightTextTv.tag = arrowVisible
                if (!arrowVisible) ViewModifyUtils.setRightDrawable(binding.rightTextTv, null)
            }

            R.styleable.SettingTextView_rightTextEndArrowsRes -> {
                // The arrow is applied only if rightArrowsVisible was true and handled earlier in
                // this loop; otherwise the tag is still null and this attribute has no effect.
                if (binding.rightTextTv.tag == true) {
                    ViewModifyUtils.setRightDrawableById(binding.rightTextTv, typedArray.getResourceId(index, 0))
                }
            }
        }
    }


    /**
     * Shows the button in place of the right text; setRightText undoes this.
     */
    fun setButtonText(data: CharSequence?, listener: OnClickListener) {
        binding.rightTextTv.visibility = GONE
        binding.btnActivate.run {
            visibility = VISIBLE
            text = data
            setOnClickListener(listener)
        }
    }


    /**
     * @param color Int color值
     * @param height Float dp
     */
    fun setDivider(@ColorInt color: Int, height: Float = 0.5f, margin: Int = 0, marginStart: Int = margin) {

        binding.dividerIv.run {
            visibility = VISIBLE
            setBackgroundColor(color)
            // toPx converts the dp height to pixels first, e.g. the default 0.5 becomes 1 at
            // density 2.0 after conversion.
            ViewModifyUtils.setHeight(this, toPx(height), false)
        }
        // Margins are passed without isDp, so their unit follows setMargin's default rather than
        // the explicit pixel flag used for the XML attributes.
        ViewModifyUtils.setMargin(binding.dividerIv, left = marginStart, right = margin)

    }


    /**
     * Hides the button and shows the right text, so only one of them is visible afterwards.
     */
    fun setRightText(text: CharSequence?) {
        binding.btnActivate.visibility = GONE
        binding.rightTextTv.visibility = VISIBLE
        binding.rightTextTv.text = text ?: ""
    }

    fun setDividerVisible(visibility: Int) {
        binding.dividerIv.visibility = visibility
    }


    /**
     * The padding of 17 goes to setLeftDrawableById as is, in whatever unit that method expects.
     */
    fun setLeftIcon(@DrawableRes iconRes: Int, drawablePadding: Int = 17) {
        ViewModifyUtils.setLeftDrawableById(binding.leftTextTv, iconRes, drawablePadding)
    }

    fun setLeftText(text: CharSequence?) {
        binding.leftTextTv.text = text ?: ""
    }

    /**
     * Unlike the XML path, this sets the end drawable without checking the arrow-visible tag.
     */
    fun setRightArrowsRes(@DrawableRes arrowsRes: Int) {
        ViewModifyUtils.setRightDrawableById(binding.rightTextTv, arrowsRes)
    }


}
