package com.zallenex.android.ulog.print.file.encrypt

import java.nio.charset.Charset

/**
 * Algorithm class for file encryption, implemented if writing to a file requires encryption.
 */
interface Encryptor {
    fun onEncrypted(rawMsg: ByteArray): ByteArray

    /**
     * Defaults to the platform default charset, so encoded bytes can differ between devices unless
     * an implementation overrides it.
     */
    fun getCharset(): Charset {
        return Charset.defaultCharset()
    }
}
