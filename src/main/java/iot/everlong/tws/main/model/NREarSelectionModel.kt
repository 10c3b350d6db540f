/*
 * Parses a byte payload into a list of selectable noise-reduction ear options, shown as module
 * type 5. createNREarSelectionModel is the entry point: it runs the private parser, logs any
 * thrown exception and returns null instead. A null payload gives a model with an empty list.
 */
package iot.everlong.tws.main.model

import com.zallenex.android.common.utils.idToString
import com.zallenex.android.ulog.ULog

import iot.everlong.tws.R

import java.nio.charset.Charset

import iot.everlong.tws.tool.readByteArrayBE
import iot.everlong.tws.tool.readInt8

data class NREarSelectionModel(
    var itemList: List<TypeData>? = null
) : ModuleModel {
    override val viewType: Int
        get() = ModuleModel.MODULE_TYPE_NR_EAR_SELECTION
    override val title: String
        get() = idToString(R.string.work_nr_ear_selection)

    companion object {

        private const val TAG = "NREarSelectionModel"

        // Layout: item count, selected type, then per item: type, name length, name bytes
        private fun ByteArray?.createFormByteArray(): List<iot.everlong.tws.main.model.TypeData> {
            if (this == null) return ArrayList()
            var offset = 0
            val num = readInt8(this, offset++);
            val selectedIdx = readInt8(this, offset++);
            val list = ArrayList<iot.everlong.tws.main.model.TypeData>();


            for (i in 0 until num) {
                val item = iot.everlong.tws.main.model.TypeData();
                item.type = readInt8(this, offset++);
                // An item counts as selected when its type byte equals the payload's second byte,
                // not when its position does.
                item.selected = selectedIdx == item.type;

                val length = readInt8(this, offset++)
                item.name =
                    String(readByteArrayBE(this, offset++, length), Charset.defaultCharset());
                // With the offset++ above, this moves the offset forward by exactly length bytes.
                // For example, count 2, selected 1, type 1 and length 3 start the name at offset 4
                // and leave the offset at 7 for the next type byte.
                offset += length - 1;
                list.add(item);
            }
            return list;
        }

        fun createNREarSelectionModel(data: ByteArray?): NREarSelectionModel? {
            return try {
                NREarSelectionModel(data.createFormByteArray())
            } catch (e: Exception) {
                ULog.e(TAG, e.stackTraceToString())
                null
            }
        }
    }

}
