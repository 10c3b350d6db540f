/*
 * Declares one clear call. ClearType has only ACTIVITY_ID, and userId defaults to null.
 */
package com.zallenex.android.common.services.notify

import com.zallenex.android.common.services.ModuleService

interface NotifyService : ModuleService {

    fun clear(clearType: ClearType, userId: Int? = null)

    enum class ClearType {
        ACTIVITY_ID
    }
}
