/*
 * The contract every log destination meets; PrintWorker calls print on its own thread for each
 * message.
 */
package com.zallenex.android.ulog.print

import com.zallenex.android.ulog.core.message.UMessage

/**
 * Prints messages to one place. Printers are built by class, so each needs a public no-arg
 * constructor.
 */
interface Printer {
    fun print(message: UMessage)

    /** Writes out anything buffered. */
    fun flush() {}
}
