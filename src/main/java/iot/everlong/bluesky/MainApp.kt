/*
 * Application entry point: installs MultiDex when the base context attaches and tags the global
 * view model's app type as BLUE_SKY.
 */
package iot.everlong.bluesky

import android.content.Context

import androidx.multidex.MultiDex

import iot.everlong.tws.AppType
import iot.everlong.tws.BaseApplication

class MainApp : BaseApplication() {

  override fun onAttachBaseContext(base: Context?) {
    MultiDex.install(this)
  }

  override fun onInitBeforeGlobalViewModel() {
    globalViewModel.appType.value = AppType.BLUE_SKY
  }
}
