/*
 * Builds the clickable agreement text. getAgreementText puts a prefix in front of the output of
 * getAgreementSpan. getAgreementSpan turns each key of a map from title to url into a bracketed
 * ClickAgreementSpan, and puts a localized connector string between the titles. The default map
 * and prefix come from string resources, so they follow the locale that is active when they are
 * called.
 */
package com.zallenex.android.user.utils

import android.text.SpannableStringBuilder
import com.zallenex.android.common.utils.appendSpan
import com.zallenex.android.common.utils.getString
import com.zallenex.android.user.R

private const val TAG = "AgreementUtils"

fun getAgreementSpan(
    agreementClickText: Map<String, String> = getAgreementTextMap(),
    clickCallback: ((clickText: String?, url: String?) -> Boolean)? = null
): CharSequence {
    return SpannableStringBuilder().apply {
        // Keys are visited in the map's own iteration order. The default map is a HashMap, so link
        // order follows hashing, not the order the pairs are written. An empty map gives an empty
        // CharSequence.
        for ((index, spanText) in agreementClickText.keys.withIndex()) {
            //点击的文字
            val clickText = spanText
            // The connector goes only before the second and later titles, so two titles give "《A》"
            // connector "《B》".
            if (index != 0) {
                appendSpan(getString(R.string.user_agreement_and))
            }
            // The url is looked up by title. The callback is passed through so that a caller can
            // take over the click before the span's own navigation runs.
            appendSpan(
                "《${clickText}》", ClickAgreementSpan(
                    clickText,
                    agreementClickText[clickText],
                    callback = clickCallback
                )
            )
        }
    }
}

/**
 * @param agreementTextPrefix 文本前缀
 * @param agreementClickText 可点击文字 -> url
 */
fun getAgreementText(
    agreementTextPrefix: String = getDefaultPrefix(),
    agreementClickText: Map<String, String> = getAgreementTextMap()
): CharSequence {
    return SpannableStringBuilder().apply {
        append(agreementTextPrefix)
        // No callback is passed here, so clicks in this text always use the span's default
        // navigation.
        append(getAgreementSpan(agreementClickText))
    }
}

fun getAgreementTextMap(): Map<String, String> {
    return hashMapOf(
        getString(R.string.user_agreement_text) to "https://cdn.example/ota//web/user_pro.html",
        getString(R.string.user_privacy_agreement_text) to "https://cdn.example/ota//web/android/user_privacy.html"
    )
}

private fun getDefaultPrefix(): String {
    return getString(R.string.user_agreement_prefix)
}
