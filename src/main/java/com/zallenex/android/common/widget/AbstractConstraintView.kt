/*
 * Base ConstraintLayout that, while being constructed, first inflates its view binding and then
 * reads the styleable attributes a subclass names, passing each one that is set to a subclass
 * hook. Subclasses steer both steps only by overriding the open methods.
 */
package com.zallenex.android.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.createViewBindingInstance
import kotlin.jvm.JvmOverloads

@Keep
abstract class AbstractConstraintView<VB : ViewBinding> @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    /**
     * Declared above the init block, so the binding exists before onSelfAttributeReceiver runs,
     * and attribute handlers may use it.
     */
    protected val viewHolder: VB = createViewBinding()

    private fun createViewBinding(): VB {
        val inflater = LayoutInflater.from(context)
        return createViewBindingInstance(
            inflater,
            this,
            isAttachTo(),
            0,
            getTargetTypeCls()
        )
    }

    /**
     * Called from the superclass constructor, so overrides here and below run before the
     * subclass's own fields are initialized and must not read them.
     */
    protected open fun isAttachTo(): Boolean? = null

    protected open fun getTargetTypeCls(): Class<VB>? = null

    protected open fun getStyleableTypeArray(): IntArray? = null

    protected open fun onSelfAttributeReceiver(styleAttrs: TypedArray, index: Int) = Unit

    private fun initAttributes(attributeSet: AttributeSet?) {
        val styleableTypeArray = getStyleableTypeArray()

        styleableTypeArray ?: return

        val styledTypedArray = context.obtainStyledAttributes(attributeSet, styleableTypeArray)
        try {
            // indexCount counts only attributes actually present, and getIndex turns each position
            // into the styleable index the hook receives.
            for (index in 0 until styledTypedArray.indexCount) {
                val realIndex = styledTypedArray.getIndex(index)
                onSelfAttributeReceiver(styledTypedArray, realIndex)
            }
        } finally {
            styledTypedArray.recycle()
        }
    }

    init {
        initAttributes(attributeSet)
    }
}
