/*
 * Jump entry for finding the device's location, which opens jumpToFindMyActivity. It is also the
 * only entry here whose isSingleShow returns true.
 */
package iot.everlong.tws.main.view.binder.funcs

import android.content.Context
import iot.everlong.tws.R
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.tool.getString

class LocationFunc : AbstractFunc() {
    override val name: String get() {
        return getString(R.string.location_find)
    }

    override val icon: Int get() {
        return R.mipmap.work_ic_location_find
    }

    override fun jumpTo(context: Context, viewModel: MainViewModel) {
        viewModel.jumpToFindMyActivity(context)
    }

    override fun isSingleShow(): Boolean {
        return true
    }
}
