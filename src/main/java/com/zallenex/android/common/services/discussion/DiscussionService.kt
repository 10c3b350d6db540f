/*
 * Declares the discussion module contract. It provides fragments for eight page types, acts as a
 * main-page tab identified by TAB_TYPE, and exposes page jumps, private-message data requests and
 * topic-change notification.
 */
package com.zallenex.android.common.services.discussion

import android.os.Bundle
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.MainPageTabProvider
import com.zallenex.android.common.services.ModuleService

interface DiscussionService : ModuleService, FragmentProvider<DiscussionService.PageType>, MainPageTabProvider {

    enum class PageType : FragmentProvider.PageType {
        MAIN_PAGE, PUBLISH_POST_PAGE, MINE_POST_PAGE, POST_DETAIL_PAGE, REPLY_PAGE, PHOTO_PRE_PAGE, MY_PRIVATE_MSG, PRIVATE_MSG_CHAT
    }

    fun jumpTo(activityType: PageType, action: ((Bundle) -> Unit)? = null)

    fun requestPrivateMsgData()

    companion object {
        // Differs from the UserService and WorkService tab ids.
        const val TAB_TYPE = "tab#discussion"
    }

    fun notifyTopicChanged()
}
