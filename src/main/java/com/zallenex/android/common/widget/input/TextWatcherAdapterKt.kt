/*
 * Turns an EditText's edits into a cold Flow: collecting it registers a TextWatcher that sends the
 * text after each change, and ending collection removes the watcher.
 */
package com.zallenex.android.common.widget.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun EditText.textChanges(): Flow<CharSequence> = callbackFlow {
    val listener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // trySend never suspends the UI thread; null text is sent as an empty string.
            channel.trySend(s ?: "")
        }

        override fun afterTextChanged(s: Editable?) {}
    }
    addTextChangedListener(listener)
    awaitClose {
        removeTextChangedListener(listener)
    }
}
