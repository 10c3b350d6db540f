/*
 * Used both as a regular printer and directly by ULog before init, when there are no workers.
 */
package com.zallenex.android.ulog.print

import android.util.Log
import com.zallenex.android.ulog.core.message.UMessage

/**
 * Prints to Android's log, in chunks that fit its line limit.
 */
class LogcatPrinter : Printer {
    override fun print(message: UMessage) {
        printToLogcat(message.level, message.tag, message.msg)
    }

    companion object {
        /**
         * Chunk length in chars; longer texts are split over several log lines.
         */
        private const val MAX_LEN = 4000

        fun printToLogcat(level: Int, tag: String, msg: String) {
            var i = 0
            // The do-while prints once even for an empty message, so an empty log call still shows
            // a line.
            do {
                // A 9000-char text prints as chars 0–4000, 4000–8000 and 8000–9000.
                Log.println(level, tag, msg.substring(i, minOf(msg.length, i + MAX_LEN)))
                i += MAX_LEN
            } while (i < msg.length)
        }
    }
}
