/*
 * Jump entry for the heart rate health page, with its name and icon read from resources on each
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

class HeartRateFunc : AbstractFunc() {
    override val name: String? get() {
        return R.string.health_heart_rate.idToString()
    }

    override val icon: Int get() {
        return R.mipmap.work_ic_heart_rate
    }

    override fun jumpTo(context: Context, viewModel: MainViewModel) {
        // If supportFunc, funcBo or the flag is null, support counts as false. jumpToOut receives
        // the flag and a lambda that opens the HEART_RATE page only when a health service is
        // registered.
        val isSupportHealth = getGlobalViewModel().supportFunc.value?.funcBo?.isSupportHealth ?: false
        viewModel.jumpToOut(isSupportHealth) {
            ServiceManager.healthService?.jumpHealthPage(HealthService.PageType.HEART_RATE)
        }
    }
}
