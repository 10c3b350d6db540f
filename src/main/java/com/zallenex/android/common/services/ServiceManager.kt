/*
 * Exposes each module service as a property that asks ARouter for the implementation of that
 * interface. The result is nullable, so every caller must handle a service that cannot be found.
 */
package com.zallenex.android.common.services

import com.alibaba.android.arouter.launcher.ARouter
import com.zallenex.android.common.services.ai.AiService
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.services.health.HealthService
import com.zallenex.android.common.services.mainpage.MainPageService
import com.zallenex.android.common.services.notify.NotifyService
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.services.work.WorkService

object ServiceManager {

    /**
     * This is a getter, not a stored field, so the ARouter lookup runs again on every read of the
     * property.
     */
    val userService: UserService?
        get() = ARouter.getInstance().navigation(UserService::class.java)

    val aiService: AiService?
        get() = ARouter.getInstance().navigation(AiService::class.java)

    val healthService: HealthService?
        get() = ARouter.getInstance().navigation(HealthService::class.java)

    /**
     * The property is named appService, but it resolves to the MainPageService interface.
     */
    val appService: MainPageService?
        get() = ARouter.getInstance().navigation(MainPageService::class.java)

    val notifyService: NotifyService?
        get() = ARouter.getInstance().navigation(NotifyService::class.java)

    val discussionService: DiscussionService?
        get() = ARouter.getInstance().navigation(DiscussionService::class.java)

    val workService: WorkService?
        get() = ARouter.getInstance().navigation(WorkService::class.java)
}
