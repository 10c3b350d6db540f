/*
 * Frames a command for sending: a header byte 0xA5 ("a5" parsed in base 16 is 165), then the
 * command's ready() bytes, then one checksum byte computed over the header and body.
 */
package iot.everlong.tws.tool

class Request(var command: CommandData?) {
    fun packSendData(): ByteArray {
        val list = arrayListOf<Byte>()
        list.add(A5.toInt(16).toByte())
        val bs = command?.ready()
        CommandData.run { bs.toContainer(list) }
        val b: Byte = ByteConverter.checksum(list.toByteArray())
        list.add(b)
        return list.toByteArray()
    }

    companion object {
        private const val A5 = "a5"
    }
}
