/*
 * Top-level shortcuts to ToastUtils.show. JvmName stops the extensions clashing with show(String?)
 * and show(Int) on the JVM.
 */
package com.zallenex.android.common.utils

import androidx.annotation.StringRes

fun show(message: String?) {
    ToastUtils.show(message)
}

fun show(@StringRes msgResId: Int) {
    show(getString(msgResId))
}

@JvmName("showRes")
fun @receiver:StringRes Int.show() = show(this)

@JvmName("showText")
fun String?.show() = show(this)
