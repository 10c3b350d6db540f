package com.zallenex.android.ulog.core

import com.zallenex.android.ulog.core.message.UMessage

/**
 * Dispatch message to special thread
 */
internal interface Executor {

    /**
     * Dispatch current message with run
     */
    fun execute(message: UMessage)
}
