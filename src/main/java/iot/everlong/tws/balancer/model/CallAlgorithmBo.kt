/*
 * Parses a byte payload into call-algorithm entries and wraps each one with a flag that is set
 * when its type equals the payload's current-type byte. The layout is a count byte and a
 * current-type byte, followed by one record per entry: a type byte, a length byte, and then that
 * many name bytes.
 */
package iot.everlong.tws.balancer.model

import iot.everlong.tws.tool.readByteArrayBE
import iot.everlong.tws.tool.readInt8
import java.nio.charset.Charset

data class CallAlgorithmBo(
    override var type: Int = 0,
    override var name: String? = null,
) : ICallAlgorithm {
    companion object {
        fun ByteArray?.createFormByteArray(): List<ICallAlgorithm> {
            // A null payload yields an empty list.
            if (this == null) {
                return arrayListOf()
            }
            val counts = readInt8(this, 0)
            val current = readInt8(this, 1)
            var offset = 2
            val result = mutableListOf<ICallAlgorithm>()
            repeat(counts) {
                var entity = CallAlgorithmBo()
                entity.type = readInt8(this, offset)
                offset += 1
                val length = readInt8(this, offset)
                offset += 1
                // Name bytes are decoded with the platform default charset, and each record
                // advances the offset by 2 plus its length; for example, type 3 with length 4
                // moves the offset by 6.
                entity.name = String(
                    readByteArrayBE(this, offset, length), Charset.defaultCharset()
                )
                offset += length

                val entityWrapper =
                    entity.toWrapper(selected = (current == entity.type))
                result.add(entityWrapper)
            }
            return result
        }

        private fun ICallAlgorithm.toWrapper(selected: Boolean = false): CallAlgorithmWrapper {
            return CallAlgorithmWrapper(this, selected)
        }
    }


}
