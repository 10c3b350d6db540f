/*
 * Splash screen that sets the global app type, shows the welcome background, and, when the base
 * class asks for the main page, starts crash reporting and opens MainPageActivity with a
 * showBalance extra set to true.
 */
package iot.everlong.bluesky

import com.tencent.bugly.crashreport.CrashReport
import com.zallenex.android.common.utils.launch

import iot.everlong.bluesky.databinding.ActivityLoadingBinding
import iot.everlong.bluesky.view.activity.MainPageActivity
import iot.everlong.tws.AppType
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.welcome.view.AbstractWelcomeActivity

class WelcomeActivity : AbstractWelcomeActivity<ActivityLoadingBinding>() {

  companion object {
    private const val BUGLY_APP_ID = "YOUR_BUGLY_APP_ID"
  }

  override fun launchMainPage() {
    // Crash reporting starts here, so it begins only when the welcome flow hands off to the main
    // page.
    CrashReport.initCrashReport(applicationContext, BUGLY_APP_ID, false)
    this@WelcomeActivity.launch(MainPageActivity::class.java) {
      it.putExtra("showBalance", true)
    }

  }

  override fun createViewBinding(): ActivityLoadingBinding {
    return ActivityLoadingBinding.inflate(layoutInflater)
  }

  override fun onInitData() {
    globalViewModel.appType.value = AppType.BLUE_SKY
    setMediaInfo(viewHolder.mediaView, R.mipmap.ic_welcome_background)
  }

}
