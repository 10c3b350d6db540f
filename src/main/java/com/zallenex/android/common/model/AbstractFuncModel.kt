/*
 * Base function entry whose jumpTo is delegated to the supplied Jump, plus a mutable red-dot flag.
 */
package com.zallenex.android.common.model

import android.content.Context
import com.zallenex.android.common.model.action.Jump

abstract class AbstractFuncModel<T>(override val icon: Int, override val name: String,
                                    jump: Jump<T>,
) : Func<T>, Jump<T> by jump
    {
    var  isShowRedDot = false
}
