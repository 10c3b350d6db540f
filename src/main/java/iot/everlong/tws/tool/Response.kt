/*
 * Parses a received frame into command, first passing it through AppSecret.decoding unless built
 * from a hex string. A little-endian 16-bit size read at offset 1 selects the body, read from
 * offset 3. The body's first byte becomes the hex type and its bytes from offset 3 become the
 * data.
 */
package iot.everlong.tws.tool

import com.lorlenia.cossercet.AppSecret
import iot.everlong.tws.tool.hexToByteArray
import iot.everlong.tws.tool.readByteArrayLE
import iot.everlong.tws.tool.readInt16LE
import iot.everlong.tws.tool.readInt8

class Response(
        private var data: ByteArray?,
        private var isDecoding: Boolean = true
) {

    constructor(hexStrData: String?): this(hexStrData?.hexToByteArray(), false)

    var dataSize = 0
    val command by lazy { CommandData() }

    fun parse() {
        var bys = data?: return
        if (isDecoding) {
            bys = AppSecret.decoding(bys)
        }
        dataSize = bys.readInt16LE(1)
        bys = bys.readByteArrayLE(3, dataSize)
        command.type = bys.readInt8(0).toString(16)
        command.data = bys.readByteArrayLE(3, bys.size)
    }
}
