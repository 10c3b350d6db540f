/*
 * Lets other code open MainPageActivity through a MainPageService registered with ARouter at
 * /app/service; the optional action lets the caller edit the launch Intent.
 */
package iot.everlong.bluesky.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.zallenex.android.common.services.mainpage.MainPageService
import com.zallenex.android.common.utils.launch

import iot.everlong.bluesky.view.activity.MainPageActivity

@Route(path = "/app/service")
class MainPageServiceImpl : MainPageService {
  override fun launchMainPage(action: ((Intent) -> Unit)?) {
    launch(MainPageActivity::class.java, action)
  }
}
