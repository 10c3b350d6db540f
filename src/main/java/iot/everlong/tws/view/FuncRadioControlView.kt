/*
 * Wraps an inflated layout holding a title and a RadioGroup of three radio buttons (left, centre,
 * right), letting a caller select among them with string codes and receive selections back in the
 * same codes. init applies only the XML attributes actually set, giving each label either a string
 * resource or literal text and each button a top icon. supportFunc toggles whether the buttons and
 * the group are enabled, and turning it off clears the selection; setChecked ignores calls while
 * it is false. setChecked and setCheckChangeListener translate between button ids and the FUNC_
 * constants in opposite directions.
 */
package iot.everlong.tws.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zallenex.android.common.utils.setTopDrawableById
import iot.everlong.tws.R
import iot.everlong.tws.databinding.WorkViewRadioControlBinding
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 功能单选控制view
 * @property viewBinding WorkViewRadioControlBinding
 * @property supportFunc Boolean 支持与否
 */
class FuncRadioControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
): LinearLayout(context, attrs, defaultStyle) {

    private val viewBinding: WorkViewRadioControlBinding
    /**
     * Assigning false clears the group and disables all three buttons; assigning true only
     * re-enables them and restores no earlier selection.
     */
    var supportFunc = true
        set (value) {
            setSupportStatue(value)
            field = value
        }

    init {
        viewBinding =  WorkViewRadioControlBinding.inflate(LayoutInflater.from(context), this, true)

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.FuncRadioControlView);
        try {
            // indexCount and getIndex cover only the attributes present in XML, so unset ones keep
            // the inflated layout's defaults.
            repeat(typeArray.indexCount) {
                setControlInfo(typeArray, typeArray.getIndex(it))
            }
        } finally {
            typeArray.recycle()
        }
    }

    private fun setControlInfo(array: TypedArray, attr: Int) {
        if (attr == R.styleable.FuncRadioControlView_title) {
            // A literal string in XML has no resource id, so getResourceId returns the -1 fallback
            // and the text is read directly; missing text becomes an empty string.
            val rawId = array.getResourceId(attr, -1)
            if (rawId > 0) {
                viewBinding.titleTv.setText(rawId)
            } else {
                viewBinding.titleTv.text = array.getText(attr) ?: ""
            }
        } else if (attr == R.styleable.FuncRadioControlView_func_left_name) {
            val rawId = array.getResourceId(attr, -1)
            if (rawId > 0) {
                viewBinding.funcLeftRbt.setText(rawId)
            } else {
                viewBinding.funcLeftRbt.text = array.getText(attr) ?: ""
            }
        } else if (attr == R.styleable.FuncRadioControlView_func_center_name) {
            val rawId = array.getResourceId(attr, -1)
            if (rawId > 0) {
                viewBinding.funcCenterRbt.setText(rawId)
            } else {
                viewBinding.funcCenterRbt.text = array.getText(attr) ?: ""
            }
        } else if (attr == R.styleable.FuncRadioControlView_func_right_name) {
            val rawId = array.getResourceId(attr, -1)
            if (rawId > 0) {
                viewBinding.funcRightRbt.setText(rawId)
            } else {
                viewBinding.funcRightRbt.text = array.getText(attr) ?: ""
            }
        } else if (attr == R.styleable.FuncRadioControlView_func_left_top_icon) {
            // Icon attributes fall back to 0 rather than -1 and are passed on without a check.
            val resId = array.getResourceId(attr, 0)
            viewBinding.funcLeftRbt.setTopDrawableById(resId)
        } else if (attr == R.styleable.FuncRadioControlView_func_center_top_icon) {
            val resId = array.getResourceId(attr, 0)
            viewBinding.funcCenterRbt.setTopDrawableById(resId)
        } else if (attr == R.styleable.FuncRadioControlView_func_right_top_icon) {
            val resId = array.getResourceId(attr, 0)
            viewBinding.funcRightRbt.setTopDrawableById(resId)
        }
    }

    private fun setSupportStatue(statue: Boolean) {
        // RadioGroup.clearCheck notifies a registered listener with id -1, which
        // setCheckChangeListener reports as FUNC_NONE.
        if (!statue) viewBinding.radioGroup.clearCheck()
        viewBinding.funcLeftRbt.isEnabled = statue
        viewBinding.funcRightRbt.isEnabled = statue
        viewBinding.funcCenterRbt.isEnabled = statue
        viewBinding.radioGroup.isEnabled = statue
    }

    fun setChecked(func: String) {
        // While unsupported, nothing changes, including the clearing that an unknown code would
        // otherwise trigger.
        if (!supportFunc) return
        // Any code other than the three selectable constants, FUNC_NONE included, clears the
        // selection.
        when (func) {
            FUNC_LEFT -> {
                viewBinding.radioGroup.check(R.id.func_left_rbt)
            }
            FUNC_CENTER -> {
                viewBinding.radioGroup.check(R.id.func_center_rbt)
            }
            FUNC_RIGHT -> {
                viewBinding.radioGroup.check(R.id.func_right_rbt)
            }
            else -> viewBinding.radioGroup.clearCheck()
        }
    }

    fun setCheckChangeListener(listener: (View, String)->Unit) {
        // RadioGroup.check fires this listener unless that button is already checked, and
        // clearCheck fires it with -1, so programmatic changes from setChecked and supportFunc are
        // reported like user taps.
        viewBinding.radioGroup.setOnCheckedChangeListener { _, id ->
            listener.invoke(
                when (id) {
                    R.id.func_left_rbt -> {
                        viewBinding.funcLeftRbt
                    }
                    R.id.func_center_rbt -> {
                        viewBinding.funcCenterRbt
                    }
                    R.id.func_right_rbt -> {
                        viewBinding.funcRightRbt
                    }
                    else -> {
                        // For an unknown id, such as -1 after clearCheck, the right button is
                        // passed as the view while the code is FUNC_NONE.
                        viewBinding.funcRightRbt
                    }
                },
                when(id) {
                    R.id.func_left_rbt -> {
                        FUNC_LEFT
                    }
                    R.id.func_center_rbt -> {
                        FUNC_CENTER
                    }
                    R.id.func_right_rbt -> {
                        FUNC_RIGHT
                    }
                    else -> {
                        FUNC_NONE
                    }
                }
            )
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class FuncType

    companion object {
        /**
         * Two-character codes accepted by setChecked and reported by the listener; FUNC_NONE marks
         * that no button is checked.
         */
        const val FUNC_LEFT = "00"
        const val FUNC_CENTER = "01"
        const val FUNC_RIGHT = "02"
        const val FUNC_NONE = "-1"
    }
}
