/*
 * Wraps a ConstraintSet in a fluent builder. clone copies a layout's constraints and remembers
 * that layout as the parent. setTargetView hands the parent to a ConstraintBuilder for one view,
 * and applyTo writes the set back. Both applyTo and setTargetView forget the parent, so clone must
 * run again before applyTo is called without a target.
 */
package com.zallenex.android.common.utils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

open class BaseConstraintBuilder constructor(
    protected val constraintSet: ConstraintSet,
    private var parentContainer: ConstraintLayout? = null
) {

    /**
     * 完成设置
     */
    fun applyTo(targetConstraintLayout: ConstraintLayout? = null) {
        // With no argument, the layout remembered by clone is used, and if none is remembered the
        // call changes nothing.
        if (targetConstraintLayout == null) {
            parentContainer?.let {
                constraintSet.applyTo(it)
            }
        } else {
            constraintSet.applyTo(targetConstraintLayout)
        }
        // After this, a second applyTo() without an argument does nothing until clone is called
        // again.
        parentContainer = null
    }

    /**
     * 克隆目标控件的约束
     */
    fun clone(targetConstraintL: ConstraintLayout?): BaseConstraintBuilder {
        parentContainer = targetConstraintL
        targetConstraintL?.let {
            constraintSet.clone(it)
        }
        return this
    }

    /**
     * 设置目标控件
     */
    fun setTargetView(targetViewId: Int): ConstraintBuilder {
        // The new builder receives this builder's own ConstraintSet together with the remembered
        // parent.
        val constraintBuilder = ConstraintBuilder(parentContainer, targetViewId, constraintSet)
        parentContainer = null
        return constraintBuilder
    }


    fun cloneChild(childConstraintLayout: ConstraintLayout?): BaseConstraintBuilder {
        // This works on a fresh ConstraintHelper, so this builder's set and parent stay untouched.
        val constraintHelper = ConstraintHelper()
        return constraintHelper.clone(childConstraintLayout)
    }
}
