/*
 * Describes the KTV settings pair, microphone volume and reverb volume, decoded from a 16-byte
 * payload and shown on the shared two-slider screen through launchKtvSettingActivity.
 */
package iot.everlong.tws.pressure.model

import android.content.Context
import com.zallenex.android.common.utils.idToString
import iot.everlong.tws.R
import iot.everlong.tws.tool.readInt16LE

class KtvFuncModel : SettingFuncModel {
    companion object {
        fun launchKtvSettingActivity(context: Context) =
            SettingFuncModel.launchActivity(context, KtvFuncModel())
    }

    override fun createFromByteArray(byteArray: ByteArray?): SettingFuncModel.SettingFunc {
        // A null payload yields a SampleSettingFunc with every field zero.
        byteArray ?: return SettingFuncModel.SampleSettingFunc()
        return SettingFuncModel.SampleSettingFunc().apply {
            // The payload holds eight 16-bit little-endian values at offsets 0 to 14: min, max,
            // default and current for func1, then the same four for func2.
            func1Min = byteArray.readInt16LE(0)
            func1Max = byteArray.readInt16LE(2)
            func1Default = byteArray.readInt16LE(4)
            func1Current = byteArray.readInt16LE(6)

            func2Min = byteArray.readInt16LE(8)
            func2Max = byteArray.readInt16LE(10)
            func2Default = byteArray.readInt16LE(12)
            func2Current = byteArray.readInt16LE(14)
        }
    }

    override val title: String
        get() = R.string.work_ktv_setting.idToString()

    override fun gainDataCmd(): String = "38"

    override fun setDataCmd(): String = "39"

    override fun func1Des(): String = R.string.work_microphone_volume.idToString()

    override fun func2Des(): String = R.string.work_reverb_volume.idToString()
}
