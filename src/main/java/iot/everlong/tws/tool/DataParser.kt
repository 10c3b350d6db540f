/*
 * Parses once from the constructor, and parse can be called again on the same instance.
 */
package iot.everlong.tws.tool

/**
 * Reads the hex text made by DataPacker, a frame like the earbuds': a5, a two-byte length, type, 1,
 * 0, a two-byte big-endian data length, the data and a checksum. type is two lower-case hex digits;
 * both stay null when the text does not parse or the checksum does not match.
 */
class DataParser(value: String? = null) {
    var type: String? = null
    var data: ByteArray? = null

    init {
        parse(value)
    }

    fun parse(value: String?) {
        // Reset first, so any rejected input leaves both fields null even after an earlier
        // success.
        type = null
        data = null
        val bytes = tryCatch(null) { value?.hexToByteArray() } ?: return
        if (bytes.size < 9 || bytes[0] != 0xa5.toByte()) return
        if (ByteConverter.checksum(bytes.copyOf(bytes.size - 1)) != bytes.last()) return
        val length = ((bytes[6].toInt() and 0xFF) shl 8) or (bytes[7].toInt() and 0xFF)
        // The length must cover exactly the bytes between the header and the checksum; a ten-byte
        // frame needs length 1.
        if (8 + length != bytes.size - 1) return
        type = "%02x".format(bytes[3])
        data = bytes.copyOfRange(8, 8 + length)
    }
}
