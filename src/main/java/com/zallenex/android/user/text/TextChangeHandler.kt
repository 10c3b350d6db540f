/*
 * Watches one input field and reports through inputChange whether it holds any text. After each
 * edit it passes textIndex to setBitStatue, with false for null or empty text and true otherwise.
 */
package com.zallenex.android.user.text

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData
import com.zallenex.android.user.utils.setBitStatue

class TextChangeHandler(private val textIndex: Int, private val inputChange: MutableLiveData<Int>) :
    TextWatcher {

    /**
     * Runs at construction, so the field counts as empty before the first edit.
     */
    init {
        // 赋初始值为未输入
        inputChange.setBitStatue(false, textIndex)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(content: Editable?) {
        inputChange.setBitStatue(
            isChange = if (content.isNullOrEmpty()) {
                // 未输入
                false
            } else {
                // 已输入
                true
            },
            statueValue = textIndex
        )
    }

}
