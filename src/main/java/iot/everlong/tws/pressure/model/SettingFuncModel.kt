/*
 * Defines the contract for a pair of adjustable functions. Each implementation supplies labels and
 * decodes a device payload into a SettingFunc that holds min, max, default and current values for
 * both functions. launchActivity opens PressureSensitiveActivity for any such model through
 * FuncModel.launchActivity.
 */
package iot.everlong.tws.pressure.model

import android.content.Context
import android.content.Intent
import iot.everlong.tws.func.FuncModel
import iot.everlong.tws.pressure.PressureSensitiveActivity

interface SettingFuncModel : FuncModel {
    interface SettingFunc {
        var func1Min: Int
        var func2Min: Int
        var func1Max: Int
        var func2Max: Int
        var func1Default: Int
        var func2Default: Int
        var func1Current: Int
        var func2Current: Int
    }

    /**
     * Every field defaults to zero, which is the result the decoders return for a null payload.
     */
    data class SampleSettingFunc(
        override var func1Min: Int = 0,
        override var func2Min: Int = 0,
        override var func1Max: Int = 0,
        override var func2Max: Int = 0,
        override var func1Default: Int = 0,
        override var func2Default: Int = 0,
        override var func1Current: Int = 0,
        override var func2Current: Int = 0
    ) : SettingFunc

    fun func1Des(): String
    fun func2Des(): String
    fun createFromByteArray(byteArray: ByteArray?): SettingFunc

    companion object {
        /**
         * When extraAction is given, it is passed unchanged to FuncModel.launchActivity along with
         * the target activity class.
         */
        fun launchActivity(context: Context, funcModel: SettingFuncModel, extraAction: ((Intent) -> Unit)? = null) {
            FuncModel.launchActivity(context, funcModel, PressureSensitiveActivity::class.java, extraAction)
        }
    }
}
