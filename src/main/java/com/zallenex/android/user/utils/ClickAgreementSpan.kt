/*
 * Draws a link in a fixed color with optional underline. On click it first offers the title and
 * url to an optional callback. If the callback does not consume the click, it navigates the
 * clicked view to the agreement destination, with the title and url in the arguments.
 */
package com.zallenex.android.user.utils

import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R

class ClickAgreementSpan(
    private var clickText: String?, private var url: String?, private var linkColor: Int = -1,
    private var isUnderlineText: Boolean = false,
    private val callback: ((clickText: String?, url: String?) -> Boolean)? = null
) : ClickableSpan() {

    init {
        // -1 means no color was given, so the resource color is used instead. A caller therefore
        // cannot pass the color int -1 (opaque white) itself.
        if (linkColor == -1) {
            linkColor = getColorByResId(R.color.rs_color_F79453)
        }
    }

    override fun onClick(widget: View) {
        ULog.d("AgreementUtils", "ClickAgreementSpan click")
        // A callback returning true consumes the click. If it returns false, or there is no
        // callback, the code falls through to navigation.
        if (callback?.invoke(clickText, url) == true) {
            return
        }
        // View.navigateTo posts the navigation 50 ms later. The title is the click text, or an
        // empty string when it is null.
        widget.navigateTo(R.id.agreementFragment, Bundle().apply {
            putString("title", getAgreementText())
            putString("loadUrl", url)
        })
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = linkColor
        ds.isUnderlineText = isUnderlineText
    }

    private fun getAgreementText(): String {
        return clickText ?: ""
    }

}
