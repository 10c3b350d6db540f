/*
 * Keeps bit flags in a MutableLiveData<Int>: setBitStatue sets or clears a mask and hasStatue
 * tests it, with null read as 0.
 */
package com.zallenex.android.user.utils

import androidx.lifecycle.MutableLiveData

fun MutableLiveData<Int>.setBitStatue(isChange: Boolean, statueValue: Int) {
    var currentValue = value ?: 0
    // Example: current 0b0101, mask 0b0100, isChange false gives 0b0001. isChange true with mask
    // 0b0010 gives 0b0111. A mask that overlaps at all counts as present, so with mask 0b0110 and
    // current 0b0100, true leaves 0b0100.
    value = if (!isChange) {
        if (currentValue.hasStatue(statueValue)) currentValue and statueValue.inv() else currentValue
    } else {
        if (!currentValue.hasStatue(statueValue)) currentValue or statueValue else currentValue
    }
}

fun Int?.hasStatue(value: Int): Boolean {
    return ((this ?: 0) and value) != 0
}
