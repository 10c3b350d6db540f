/*
 * Serializes a command into bytes: the type byte, then 1 and 0, then a two-byte big-endian length
 * followed by the data.
 */
package iot.everlong.tws.tool

class CommandData(var type: String? = null, var data: ByteArray? = null) {


    fun ready(): ByteArray {
        val container = arrayListOf<Byte>()
        // The type is parsed as hex, so "0a" with 3 data bytes gives 0A 01 00 00 03 and then the
        // data. Null data stops the frame after three bytes.
        container.add(type?.toByte(16) ?: 0.toByte())
        container.add(1.toByte())
        container.add(0.toByte())
        data.toContainer(container)
        return container.toByteArray()
    }

    companion object {
        fun ByteArray?.toContainer(
            container: ArrayList<Byte>
        ) {
            if (this == null) {
                return
            }
            val length = size
            container.add((length shr 8).toByte())
            container.add((length and 0xFF).toByte())
            container.addAll(this.toList())
        }
    }

}
