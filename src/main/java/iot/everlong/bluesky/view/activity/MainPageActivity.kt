/*
 * Main screen that hosts the bottom tab bar. On create it turns on token checking, connects the
 * tab adapter to the page container and selects the first tab. On every resume it requests the
 * notification configuration. The view model class, view binding, light mode and main-page flag
 * are given to the base activity through overrides.
 */
package iot.everlong.bluesky.view.activity

import android.content.Intent
import android.os.Bundle

import com.zallenex.android.common.network.interceptor.TokenCheckInterceptor
import com.zallenex.android.ulog.ULog
import com.bravano.android.notify.viewmodel.requestNotifyConfig

import iot.everlong.bluesky.databinding.ActivityMainPageBinding
import iot.everlong.bluesky.view.activity.tab.DefaultTabCreateAdapter
import iot.everlong.bluesky.viewmodel.MainPageViewModel
import iot.everlong.tws.activity.AbstractActivity

class MainPageActivity : AbstractActivity<ActivityMainPageBinding, MainPageViewModel>() {

  private val bottomBarAdapter by lazy { DefaultTabCreateAdapter() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    TokenCheckInterceptor.isCheckToken = true
    val bottomBar = viewHolder.bottomBar
    bottomBar.initBottomBar(this, viewHolder.mainPageContainer, bottomBarAdapter)
    // Index 0 is the first tab the adapter kept, which is the work tab when the work service
    // supplied a fragment.
    bottomBarAdapter.setCurrentTab(0)
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    ULog.d("ApiServiceManager", "MainPageActivity onNewIntent")
  }

  override fun onResume() {
    super.onResume()
    requestNotifyConfig(this)
  }

  override fun onCreateViewBinding(): ActivityMainPageBinding {
    return ActivityMainPageBinding.inflate(layoutInflater)
  }

  override fun isDarkMode(): Boolean {
    return false
  }

  override fun getViewModelClass(): Class<MainPageViewModel> {
    return MainPageViewModel::class.java
  }

  override fun isMainPageActivity(): Boolean {
    return true
  }


}
