/*
 * Describes a load-more footer item: its status, optional label and view type, with the allowed
 * status values and a default footer view type.
 */
package com.zallenex.android.common.adpater.binder

import androidx.annotation.IntDef
import com.zallenex.android.common.model.ViewType

interface MoreModel: ViewType {

    /**
     * The adapter's view type is whatever itemType holds, so changing itemType changes which
     * binder is used.
     */
    override val viewType
        get() = itemType

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LOADING, NO_MORE, FINISH, NONE)
    annotation class MoreStatusValue

    var itemType: Int

    @MoreStatusValue
    var moreStatus: Int

    var moreText: String?

    companion object {
        const val LOADING = 0
        const val NO_MORE = 1
        const val FINISH = 2
        const val NONE = -1

        const val VIEW_TYPE = 0x999999
    }
}
