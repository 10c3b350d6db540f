/*
 * Describes per-ear pressure settings, where one range and one default serve both ears.
 * createFromByteArray decodes a 10-byte payload of five 16-bit little-endian values into the
 * two-function shape.
 */
package iot.everlong.tws.pressure.model

import com.zallenex.android.common.utils.idToString
import iot.everlong.tws.R
import iot.everlong.tws.tool.readInt16LE

class PressureSensitiveFuncModel : SettingFuncModel {

    override fun createFromByteArray(byteArray: ByteArray?): SettingFuncModel.SettingFunc {
        // A null payload gives all fields zero.
        byteArray ?: return SettingFuncModel.SampleSettingFunc()
        // Both ears share range and default; only the current values differ
        return SettingFuncModel.SampleSettingFunc().apply {
            func1Min = byteArray.readInt16LE(0)
            func2Min = func1Min
            func1Max = byteArray.readInt16LE(2)
            func2Max = func1Max
            func1Default = byteArray.readInt16LE(4)
            func2Default = func1Default
            func1Current = byteArray.readInt16LE(6)
            // Offsets 6 and 8 hold the left-ear and right-ear current values, the only fields read
            // separately for each ear.
            func2Current = byteArray.readInt16LE(8)
        }
    }

    override val title: String
        get() = R.string.custom_pressure.idToString()

    override fun gainDataCmd(): String = "51"

    override fun setDataCmd(): String = "52"

    override fun func1Des(): String = R.string.left_ear.idToString()

    override fun func2Des(): String = R.string.right_ear.idToString()
}
