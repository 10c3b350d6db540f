// Stand-in for the earbuds' wire format, written from the app's framing code (SerialFrame, CommonTool.decodeFrame)
// and kept independent of it: the stand-in devices parse and build frames with this codec only.
package standin.device

/** One decoded frame: command code as two lowercase hex digits, sig (1 request, 2 response) and payload. */
class Frame(val cmd: String, val sig: Int, val data: ByteArray) {
    override fun toString() = "Frame($cmd, sig=$sig, ${Frames.hex(data)})"
}

/**
 * Earbuds frame: A5, length (2 bytes BE, the bytes after it: 6 + n), cmd, sig, flag 0, data length n (2 bytes BE),
 * data, then CRC-8/MAXIM (poly 0x31 reflected, init 0) over everything before it.
 * Charging-case frame: A5, payload length (2 bytes LE), payload = cmd, sig, flag, n (2 bytes BE), data; then the
 * same CRC. On the earbuds link a whole frame is XORed with the session key (see Earbuds); the case's is plain.
 */
object Frames {
    @JvmStatic
    fun crc8(b: ByteArray, n: Int = b.size): Int {
        var c = 0
        for (i in 0 until n) {
            c = c xor (b[i].toInt() and 0xFF)
            repeat(8) { c = if (c and 1 != 0) (c ushr 1) xor 0x8C else c ushr 1 }
        }
        return c
    }

    @JvmStatic
    fun build(cmd: String, sig: Int, data: ByteArray): ByteArray {
        val n = data.size
        val f = ByteArray(n + 9)
        f[0] = 0xA5.toByte(); f[1] = ((n + 6) shr 8).toByte(); f[2] = (n + 6).toByte()
        f[3] = cmd.toInt(16).toByte(); f[4] = sig.toByte()
        f[6] = (n shr 8).toByte(); f[7] = n.toByte()
        data.copyInto(f, 8)
        f[n + 8] = crc8(f, n + 8).toByte()
        return f
    }

    /** The earbuds frame in f, or null when head, data length or CRC do not hold. */
    @JvmStatic
    fun parse(f: ByteArray): Frame? = body(f)

    @JvmStatic
    fun parseCase(f: ByteArray): Frame? =
        if (f.size >= 9 && ((f[1].toInt() and 0xFF) or ((f[2].toInt() and 0xFF) shl 8)) == f.size - 4) body(f) else null

    private fun body(f: ByteArray): Frame? {
        if (f.size < 9 || f[0] != 0xA5.toByte()) return null
        val n = ((f[6].toInt() and 0xFF) shl 8) or (f[7].toInt() and 0xFF)
        if (n != f.size - 9 || crc8(f, f.size - 1) != (f.last().toInt() and 0xFF)) return null
        return Frame("%02x".format(f[3]), f[4].toInt(), f.copyOfRange(8, 8 + n))
    }

    @JvmStatic
    fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
}
