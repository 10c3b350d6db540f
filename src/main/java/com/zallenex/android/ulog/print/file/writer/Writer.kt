/*
 * FilePrinter keeps one Writer open per log file. length lets the incrementer check the size limit
 * without asking the file system.
 */
package com.zallenex.android.ulog.print.file.writer

import com.zallenex.android.ulog.print.file.encrypt.Encryptor
import com.zallenex.android.ulog.tools.IoUtils
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream

/**
 * Appends lines to one log file, each through the encryptor when there is one.
 */
class Writer(val file: File, private val encryptor: Encryptor? = null) : Closeable {

    /**
     * Append mode keeps earlier lines when an existing file, such as a partly filled _0, is
     * reopened.
     */
    private val out = FileOutputStream(file, true)

    /** Bytes in the file, counting what this writer appended. */
    var length: Long = file.length()
        private set

    fun append(line: String) {
        // The separator is added before encryption, so each line is encrypted on its own, in the
        // encryptor's charset or else UTF-8.
        val raw = (line + IoUtils.lineSeparator()).toByteArray(encryptor?.getCharset() ?: Charsets.UTF_8)
        val bytes = encryptor?.onEncrypted(raw) ?: raw
        out.write(bytes)
        // Counts the bytes actually written, after encryption.
        length += bytes.size
    }

    override fun close() {
        try {
            // Errors on close are only reported, so FilePrinter can always move on to a new file.
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
