/*
 * Declares launching the main page, with an optional callback that receives the Intent.
 */
package com.zallenex.android.common.services.mainpage

import android.content.Intent
import com.zallenex.android.common.services.ModuleService

interface MainPageService : ModuleService {
    fun launchMainPage(action: ((Intent) -> Unit)? = null)
}
