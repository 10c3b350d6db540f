/*
 * Defines single-bit flags for the login form fields (1, 2, 4, 8, 16, 32) and a check that a
 * combined value carries every requested flag.
 */
package com.zallenex.android.user.text

import com.zallenex.android.user.utils.hasStatue

object TextChangeType {

    const val TEXT_NONE = 1 shl 0

    /**
     * 账号
     */
    const val TEXT_ACCOUNT = 1 shl 1

    /**
     * 验证码
     */
    const val TEXT_VERIFY_CODE = 1 shl 2

    /**
     * 密码
     */
    const val TEXT_PASSWORD = 1 shl 3

    const val TEXT_AGREEMENT = 1 shl 4

    /**
     * 密码二次确认
     */
    const val TEXT_CONFIRM_PASSWORD = 1 shl 5

    /**
     * 确定是否同时包含多个TYPE
     */
    fun hasAllStatue(value: Int?, vararg statues: Int): Boolean {
        var isAll = true

        for (element in statues) {
            // Stops at the first flag that hasStatue rejects.
            if (!value.hasStatue(element)) {
                isAll = false
                break
            }
        }
        // With no flags passed, the result is false rather than true.
        return statues.isNotEmpty() && isAll
    }
}
