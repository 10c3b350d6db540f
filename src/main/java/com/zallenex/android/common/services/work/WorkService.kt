/*
 * Declares the work module contract: fragments for HOME and OTHER pages, a separate ActivityType
 * set for activity jumps, global-config refresh, and feature checks such as pay code, comments,
 * notifications, AI and classic BT support. It also acts as a main-page tab identified by
 * TAB_TYPE.
 */
package com.zallenex.android.common.services.work

import android.content.Intent
import com.zallenex.android.common.model.data.GrayConfigSwitch
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.MainPageTabProvider
import com.zallenex.android.common.services.ModuleService

interface WorkService : ModuleService, FragmentProvider<WorkService.PageType>, MainPageTabProvider {

    enum class PageType : FragmentProvider.PageType {
        HOME, OTHER
    }

    /**
     * These are the targets of jumpTo, kept apart from the PageType used for fragments.
     */
    enum class ActivityType {
        MORE, FEEDBACK, EQ_ONLINE_LIST, AI_ACTIVE
    }

    fun updateGlobalConfig()

    fun getShareCodeUrl(): String?

    fun finishMainActivity()

    fun isShowPayCode(): Boolean

    fun isUserAi(): Boolean

    fun jumpTo(activityType: ActivityType, action: ((Intent) -> Unit)? = null)

    fun toMainActivity(action: ((Intent) -> Unit)? = null)

    fun getGrayConfigSwitch(): GrayConfigSwitch?

    fun isOpenComment(): Boolean

    fun isOpenNotification(): Boolean

    fun isSupportAi(): Boolean

    fun isClassicBtSupported(): Boolean

    fun isTodayConnectedDevice(): Boolean

    companion object {
        const val TAB_TYPE = "tab#home"
    }

}
