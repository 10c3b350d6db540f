/*
 * Appends text and attaches every given span to just the appended range, returning the builder for
 * chaining; null text changes nothing.
 */
package com.zallenex.android.common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

fun SpannableStringBuilder.appendSpan(
    text: String?,
    vararg spans: Any
): SpannableStringBuilder {
    val start = this.length
    this.append(text ?: return this)
    spans.forEach {
        this.setSpan(it, start, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
