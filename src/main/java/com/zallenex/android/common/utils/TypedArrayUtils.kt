/*
 * Uses the resource reference at the index if there is one, then the inline text, then an empty
 * string.
 */
package com.zallenex.android.common.utils

import android.content.res.TypedArray

fun TypedArray.getTextByIndex(index: Int): CharSequence {
    val id = getResourceId(index, -1)
    return if (id > 0) {
        resources.getString(id)
    } else this.getText(index) ?: ""
}
