/*
 * Hides the soft keyboard, and infers the keyboard height from how much of the window's bottom is
 * covered after each global layout.
 */
package com.zallenex.android.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    fun hideKeyboard(activity: Activity) {
        // Without a focused view the decor view's token is used; it still identifies the
        // activity's window.
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Calls listener with the soft keyboard's height in pixels (0 when hidden) whenever the
     * window's visible frame changes.
     */
    fun registerKeyboardHeightListener(activity: Activity, listener: (Int) -> Unit) {
        val decorView = activity.window.decorView
        // Each call adds another listener, and nothing here removes it, so it fires on every
        // layout while the decor view lives.
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            decorView.getWindowVisibleDisplayFrame(frame)
            val screenHeight = decorView.rootView.height
            // Example: with root height 2400 and visible bottom 1500, hidden is 900, above 360
            // (15%), so 900 is reported. With bottom 2280, hidden is 120 and 0 is reported.
            val hidden = screenHeight - frame.bottom
            // A small gap is the navigation bar, not a keyboard.
            listener(if (hidden > screenHeight * 0.15f) hidden else 0)
        }
    }
}
