/*
 * Appends text and applies each given span only to the newly appended range, then returns the
 * builder for chaining.
 */
package iot.everlong.tws.api.model

import android.text.SpannableStringBuilder
import android.text.Spanned

fun SpannableStringBuilder.appendSpan(text: String, vararg spans: Any): SpannableStringBuilder {
    val start = this.length
    append(text)
    spans.forEach {
        setSpan(it, start, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return this
}
