/*
 * Every TextWatcher callback is empty and open, so a subclass overrides only what it needs, and
 * super calls do nothing.
 */
package com.zallenex.android.common.widget.input

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher doing nothing, for overriding only the callbacks needed. */
open class TextWatcherAdapter : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
