/*
 * Hosts the health module's screens and closes itself when the device link drops. Its pages come
 * from ServiceManager.healthService and its state from HealthMainViewMode.
 */
package com.zallenex.android.health.view.activity

import android.os.Bundle
import com.zallenex.android.common.activity.AbstractModuleActivity
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.ToastUtils
import com.zallenex.android.health.R
import com.zallenex.android.health.viewmodle.HealthMainViewMode

class HealthActivity : AbstractModuleActivity<HealthMainViewMode>() {

    override fun <T : FragmentProvider.PageType> getModuleService(): FragmentProvider<T> {
        return ServiceManager.healthService as FragmentProvider<T>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any emission, whatever its value, shows a connection-lost toast and finishes the
        // activity, and the observer stops with this activity's lifecycle.
        viewModel.bleDisconnectedLiveData.observe(this) {
            ToastUtils.show(R.string.health_device_connection_lost)
            this.finish()
        }
    }

    override fun getVMClass(): Class<HealthMainViewMode> = HealthMainViewMode::class.java


}
