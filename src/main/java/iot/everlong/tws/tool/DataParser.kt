package iot.everlong.tws.tool

/**
 * Reads the hex text made by DataPacker: a5, type, 1, 0, a two-byte big-endian length, the data
 * and a checksum. type is two lower-case hex digits; both stay null when the text does not parse
 * or the checksum does not match.
 */
class DataParser(value: String? = null) {
    var type: String? = null
    var data: ByteArray? = null

    init {
        parse(value)
    }

    fun parse(value: String?) {
        type = null
        data = null
        val bytes = tryCatch(null) { value?.hexToByteArray() } ?: return
        if (bytes.size < 7 || bytes[0] != 0xa5.toByte()) return
        if (ByteConverter.checksum(bytes.copyOf(bytes.size - 1)) != bytes.last()) return
        val length = ((bytes[4].toInt() and 0xFF) shl 8) or (bytes[5].toInt() and 0xFF)
        if (6 + length != bytes.size - 1) return
        type = "%02x".format(bytes[1])
        data = bytes.copyOfRange(6, 6 + length)
    }
}
