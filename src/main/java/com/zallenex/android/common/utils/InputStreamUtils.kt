/*
 * Reads a nullable stream to its end in 1024-byte chunks and returns every byte read, or null for
 * a null stream; the stream is not closed here.
 */
package com.zallenex.android.common.utils

import java.io.ByteArrayOutputStream
import java.io.InputStream

fun InputStream?.toByteArray(): ByteArray? {
    if (this == null) return null
    return ByteArrayOutputStream().run {
        val buffer = ByteArray(1024)
        var len:Int
        while (true) {
            len = this@toByteArray.read(buffer)
            if (len == -1) {
                break
            }
            this.write(buffer, 0, len)
        }
        this.toByteArray()
    }
}
