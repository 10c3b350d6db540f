/*
 * Contract for a named entry with an icon that can jump, shown in the list by default.
 */
package com.zallenex.android.common.model

import com.zallenex.android.common.model.action.Jump

interface Func<T>: Jump<T>{

    val name: String?

    val icon: Int

    //是否单独显示，false：显示在列表中，true：单独显示
    fun isSingleShow(): Boolean {
        return false
    }

}
