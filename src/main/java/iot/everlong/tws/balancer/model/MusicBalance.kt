/*
 * Holds a music balance preset and converts it to and from a flat byte layout. The layout is left
 * gain, right gain (kept in gain), an entry count, then type, gain, frequency and Q for each
 * entry. Parsing fills oDataList and leaves dataList for callers, while Gson serializes dataList
 * as "paramsList". Encoding writes oDataList.
 */
package iot.everlong.tws.balancer.model

import com.google.gson.annotations.SerializedName

import iot.everlong.tws.api.model.Balance

import iot.everlong.tws.tool.readFloatLE
import iot.everlong.tws.tool.readInt32LE
import iot.everlong.tws.tool.toBytes

data class MusicBalance(
        var leftGain: Float = 0F,

        @SerializedName("rightGain")
        override var gain: Float = 0F,

        override var num: Int = 0,

        @SerializedName("paramsList")
        override var dataList: List<Balance.ChildData>? = null,

        override var oDataList: List<Balance.ChildData>? = null,
) : Balance {

    data class Child(
            override var type: Int = 0,
            override var qValue: Float = 0F,
            override var frequency: Float = 0F,
            override var gainValue: Float = 0F
    ) : Balance.ChildData {
    }

    companion object {

        /**
         * Each read consumes 4 bytes, so the header takes 12 bytes and each entry 16. For example,
         * num = 2 needs 12 + 32 = 44 bytes.
         */
        private fun ByteArray.doCreateFromBytes(): MusicBalance? {
            return MusicBalance().also { musicBalance ->
                var index: Int = 0

                // The also block moves index forward only after the value at the current offset
                // has been read.
                musicBalance.leftGain = readFloatLE(index).also {
                    index += 4
                }

                musicBalance.gain = readFloatLE(index).also {
                    index += 4
                }

                musicBalance.num = readInt32LE(index).also {
                    index += 4
                }

                musicBalance.oDataList = mutableListOf<Balance.ChildData>().apply {
                    // Runs num times using the count read from the bytes; zero or a negative count
                    // yields an empty list.
                    repeat(musicBalance.num) {
                        add(Child().also { child ->
                            child.type = readInt32LE(index).also {
                                index += 4
                            }

                            child.gainValue = readFloatLE(index).also {
                                index += 4
                            }

                            child.frequency = readFloatLE(index).also {
                                index += 4
                            }

                            child.qValue = readFloatLE(index).also {
                                index += 4
                            }
                        })
                    }
                }
            }
        }

        private fun MusicBalance.doToBytes(): ByteArray? {
            val bytes = mutableListOf<Byte>().apply {
                addAll(leftGain.toBytes().toList())
                addAll(gain.toBytes().toList())
                // The header count comes from num and the entries from oDataList, so the two must
                // agree for createFromBytes to read the same entries back.
                addAll(num.toBytes().toList())
                // A null oDataList writes only the header.
                oDataList?.forEach {
                    addAll(it.type.toBytes().toList())
                    addAll(it.gainValue.toBytes().toList())
                    addAll(it.frequency.toBytes().toList())
                    addAll(it.qValue.toBytes().toList())
                }
            }.toByteArray()

            return bytes
        }

        /**
         * A null array gives null rather than an empty preset.
         */
        fun createFromBytes(byteArray: ByteArray?): MusicBalance? = byteArray?.doCreateFromBytes()

        fun toBytes(musicBalance: MusicBalance?): ByteArray? = musicBalance?.doToBytes()
    }
}
