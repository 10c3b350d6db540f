/*
 * Gives BaseConstraintBuilder a fresh, empty ConstraintSet and no parent container.
 */
package com.zallenex.android.common.utils

import androidx.constraintlayout.widget.ConstraintSet

class ConstraintHelper() : BaseConstraintBuilder(ConstraintSet()) {
}
