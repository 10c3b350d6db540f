/*
 * Shows a device name beside a battery icon and a percentage label, all held in one inflated
 * binding that every method writes into. Construction reads the name, its color and its text size
 * from XML attributes. After that, setCapacity picks the icon and the label together, and the
 * setters change the name, color or size at runtime. Color and size are always applied to the name
 * and the percentage label together.
 */
package iot.everlong.tws.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import iot.everlong.tws.R
import iot.everlong.tws.databinding.WorkViewElectricQuantityBinding

/**
 * Battery level view with a device name.
 *
 */
@SuppressLint("Recycle")
class BatteryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent. Kotlin runs field initializers in order, so the child
     * views exist before the init block below reads attributes into them.
     */
    private val viewHolder =  WorkViewElectricQuantityBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BatteryView).apply {

            try {
                val count = indexCount
                // Only attributes that are set in XML are visited, so any attribute left out keeps
                // the value from the layout.
                for (i in 0 until count) {
                    setDeviceNameInfo(getIndex(i))
                }
            } finally {
                // Runs even if applying an attribute throws, so the TypedArray is always recycled.
                recycle()
            }
        }
    }

    private fun TypedArray.setDeviceNameInfo(index: Int) {
        when (index) {
            R.styleable.BatteryView_device_name -> {
                // A literal string has no resource id, so this returns the -1 default and the else
                // branch reads the raw text; missing text becomes empty.
                val resId: Int = getResourceId(index, -1)
                if (resId > 0){
                    viewHolder.nameTv.setText(resId)
                }else{
                    viewHolder.nameTv.setText(getText(index) ?: "")
                }
            }
            R.styleable.BatteryView_device_name_color -> {
                viewHolder.nameTv.setTextColor(getColorStateList(index))
                viewHolder.electricValueTv.setTextColor(getColorStateList(index))
            }
            R.styleable.BatteryView_device_name_text_size -> {
                // Falls back to 12dp in pixels, for example 36px at density 3. The size is applied
                // in px so it is not scaled a second time.
                val textSize: Int = getDimensionPixelSize(
                    index,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
                )
                viewHolder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                viewHolder.electricValueTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
        }
    }

    /**
     * @param batCapacity battery power
     */
    fun setCapacity(batCapacity: Float) {
        // Values up to 1 are treated as a fraction and scaled to a percent, so 0.42 becomes 42
        // while 42 stays 42.
        val battery: Float = if (batCapacity <= 1) batCapacity * 100 else batCapacity
        val drawableRes: Int
        // Ranges are checked from the top down and their upper bounds are inclusive. For example,
        // 42 gets the 50 icon, anything above 50 and below 100 gets the 90 icon, and 100 or more
        // reaches else.
        drawableRes = when {
            battery <= 0 -> {
                R.mipmap.work_ic_battery_0
            }

            battery > 0 && battery <= 10 -> {
                R.mipmap.work_ic_battery_10
            }

            battery > 10 && battery <= 25 -> {
                R.mipmap.work_ic_battery_25
            }

            battery > 25 && battery <= 35 -> {
                R.mipmap.work_ic_battery_35
            }

            battery > 35 && battery <= 50 -> {
                R.mipmap.work_ic_battery_50
            }

            battery > 50 && battery < 100 -> {
                R.mipmap.work_ic_battery_90
            }

            else -> {
                R.mipmap.work_ic_battery_100
            }
        }
        // The Float is shown as it is, so 42 appears as "42.0%".
        viewHolder.electricValueTv.text = "$battery%"
        viewHolder.electricIv.setImageResource(drawableRes)
    }

    /**
     * Sets the text color.
     *
     * @param color the new text color
     */
    fun setTextColor(@ColorInt color: Int) {
        viewHolder.nameTv.setTextColor(color)
        viewHolder. electricValueTv.setTextColor(color)
    }

    /**
     * Sets the text size.
     *
     * @param size the new text size
     */
    fun setTextSize(size: Float) {
        // The attribute path sets the size in pixels, but here the size is read as dp.
        viewHolder.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
        viewHolder.electricValueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size)
    }

    /**
     * Sets the device name.
     *
     * @param name the new name
     */
    fun setName(name: String?) {
        viewHolder.nameTv.text = name ?: ""
    }
}
