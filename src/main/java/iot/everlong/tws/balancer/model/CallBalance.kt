/*
 * Decodes and encodes a call balance record in little-endian form. The record holds a pass int, a
 * gain float and an entry count, followed by one child filter record per entry.
 * createFromByteArray fills only oDataList with Child objects, and toByteArray writes oDataList
 * back, casting each entry to Child. Neither method reads or writes dataList.
 */
package iot.everlong.tws.balancer.model

import iot.everlong.tws.api.model.Balance
import iot.everlong.tws.tool.readFloatLE
import iot.everlong.tws.tool.readInt16LE
import iot.everlong.tws.tool.readInt32LE
import iot.everlong.tws.tool.toBytes

data class CallBalance(
    var pass: Int = 0,
    override var gain: Float = 0F,
    override var num: Int = 0,
    override var dataList: List<Balance.ChildData>? = null,
    override var oDataList: List<Balance.ChildData>? = null
) : Balance {
    companion object {
        @JvmStatic
        fun createFromByteArray(byteArray: ByteArray?): CallBalance {
            // A null input returns a default record with a zero count and no lists.
            if (byteArray == null) {
                return CallBalance()
            }
            var callBalance = CallBalance()
            var offset = 0
            callBalance.pass = readInt32LE(byteArray, offset)
            offset += 4
            callBalance.gain = readFloatLE(byteArray, offset)
            offset += 4
            callBalance.num = readInt32LE(byteArray, offset)
            offset += 4
            val childList = mutableListOf<Child>()
            for (i in 0..<callBalance.num) {
                var child = Child()
                // type is read as a 16-bit value, but the offset still advances by 4, so each
                // child takes 24 bytes; for example, num 2 needs 12 + 48 = 60 bytes.
                child.type = readInt16LE(byteArray, offset)
                offset += 4
                child.frequency = readFloatLE(byteArray, offset)
                offset += 4
                child.gainValue = readFloatLE(byteArray, offset)
                offset += 4
                child.qValue = readFloatLE(byteArray, offset)
                offset += 4
                child.b1 = readFloatLE(byteArray, offset)
                offset += 4
                child.b2 = readFloatLE(byteArray, offset)
                offset += 4
                childList.add(child)
            }
            callBalance.oDataList = childList
            return callBalance
        }

        /**
         * Returns null for a null input, or when any conversion throws, such as a
         * ClassCastException from an entry that is not a Child.
         */
        fun toByteArray(data: CallBalance?): ByteArray? {
            if (data == null) {
                return null
            }
            try {
                val bytes = mutableListOf<Byte>()
                bytes.addAll(toBytes(data.pass).toList())
                bytes.addAll(toBytes(data.gain).toList())
                // num is written as stored, not taken from the size of oDataList, so the two must
                // agree for the bytes to parse back into the same record.
                bytes.addAll(toBytes(data.num).toList())
                data.oDataList?.forEach { callData ->
                    val child = callData as Child
                    bytes.addAll(toBytes(child.type).toList())
                    bytes.addAll(toBytes(child.frequency).toList())
                    bytes.addAll(toBytes(child.gainValue).toList())
                    bytes.addAll(toBytes(child.qValue).toList())
                    bytes.addAll(toBytes(child.b1).toList())
                    bytes.addAll(toBytes(child.b2).toList())
                }
                return bytes.toByteArray()
            } catch (e: Exception) {
                return null
            }
        }
    }


    /**
     * The byte layout stores the fields in the order type, frequency, gainValue, qValue, b1, b2,
     * which differs from this constructor's parameter order.
     */
    data class Child(
        override var type: Int = 0,
        override var qValue: Float = 0F,
        override var frequency: Float = 0F,
        override var gainValue: Float = 0F,
        var b1: Float = 0F,
        var b2: Float = 0F
    ) : Balance.ChildData
}
