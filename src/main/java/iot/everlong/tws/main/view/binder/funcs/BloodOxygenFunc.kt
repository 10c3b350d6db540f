/*
 * Jump entry for the blood oxygen health page, with its name and icon read from resources on each
 * access.
 */
package iot.everlong.tws.main.view.binder.funcs

import android.content.Context
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.health.HealthService
import com.zallenex.android.common.utils.idToString
import iot.everlong.tws.R
import iot.everlong.tws.main.MainViewModel
import iot.everlong.tws.tool.getGlobalViewModel

class BloodOxygenFunc : AbstractFunc() {
    override val name: String? get() {
        return R.string.health_blood_oxygen.idToString()
    }

    override val icon: Int get() {
        return R.mipmap.work_ic_blood_oxygen
    }

    override fun jumpTo(context: Context, viewModel: MainViewModel) {
        // If supportFunc, funcBo or the flag is null, support counts as false. jumpToOut receives
        // the flag and a lambda that opens the BLOOD_OXYGEN page only when a health service is
        // registered.
        val isSupportHealth = getGlobalViewModel().supportFunc.value?.funcBo?.isSupportHealth ?: false
        viewModel.jumpToOut(isSupportHealth) {
            ServiceManager.healthService?.jumpHealthPage(HealthService.PageType.BLOOD_OXYGEN)
        }
    }
}
