/*
 * Copies text to the system clipboard and can show a success or failure toast from string
 * resources.
 */
package com.zallenex.android.common.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.zallenex.android.common.R

object ClipboardUtils {
    /**
     * 复制文本到粘贴板
     */
    fun copyText(context: Context, text: String?, showToast: Boolean = true) {
        // Null or empty text returns at once, with no clipboard change and no toast, even if
        // showToast is true.
        if (text.isNullOrEmpty()) {
            return
        }
        try {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "text" is only the clip's label, and the copied content is the text argument.
            val mClipData = ClipData.newPlainText("text", text)
            cm.setPrimaryClip(mClipData)
            if (showToast) {
                R.string.common_copy_success.show()
            }
        } catch (e: Exception) {
            // A failed cast or setPrimaryClip is printed here, not thrown.
            e.printStackTrace()
            if (showToast) {
                R.string.common_copy_fail.show()
            }
        }
    }
}
