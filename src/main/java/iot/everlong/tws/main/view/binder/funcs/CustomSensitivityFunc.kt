/*
 * Jump entry labelled with the custom pressure string and the sensitivity icon. A tap delegates to
 * jumpToPressureActivity with the row's context.
 */
package iot.everlong.tws.main.view.binder.funcs

import android.content.Context
import iot.everlong.tws.R
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.tool.getString

class CustomSensitivityFunc : AbstractFunc() {
    override val name: String get() {
        return getString(R.string.custom_pressure)
    }

    override val icon: Int get() {
        return R.mipmap.work_ic_sensitivity
    }

    override fun jumpTo(context: Context, viewModel: MainViewModel) {
        viewModel.jumpToPressureActivity(context)
    }
}
