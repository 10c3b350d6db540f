/*
 * Registers a NotifyService implementation at the "/notify/service" route; its clear call removes
 * a user's stored claimed-activity id.
 */
package com.bravano.android.notify.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.zallenex.android.common.services.notify.NotifyService
import com.bravano.android.notify.viewmodel.NotifyDetailViewModel

@Route(
    path = "/notify/service"
)
class NotifyServiceImpl : NotifyService {


    override fun init(context: Context?) {
        super.init(context)
    }


    override fun clear(clearType: NotifyService.ClearType, userId: Int?) {
        // Other ClearType values are ignored, and a null userId means the current user.
        if (clearType == NotifyService.ClearType.ACTIVITY_ID) {
            NotifyDetailViewModel.clearActivityId(userId)
        }
    }

}
