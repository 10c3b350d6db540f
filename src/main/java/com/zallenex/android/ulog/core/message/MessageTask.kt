/*
 * Wraps a message and its target printer as a Runnable, which PrintWorker runs on its thread.
 */
package com.zallenex.android.ulog.core.message

import com.zallenex.android.ulog.print.Printer

/**
 * Prints one message through one printer; the printer can be re-pointed before it runs.
 */
class MessageTask(var printer: Printer, val message: UMessage) : Runnable {
    override fun run() {
        printer.print(message)
    }
}
