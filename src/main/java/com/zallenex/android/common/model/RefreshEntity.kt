/*
 * Pairs optional data with a refresh kind, which defaults to REFRESH_DATA_CHANGED but is typed
 * Any.
 */
package com.zallenex.android.common.model

data class RefreshEntity<T>(
    var data:T? = null,
    var refreshType : Any? = RefreshEntity.REFRESH_DATA_CHANGED)

{
    companion object {
        const val REFRESH_ADD = "refreshAdd"
        const val REFRESH_DATA_CHANGED = "refreshFlash"
        const val REFRESH_REMOVE = "refreshRemove"
    }
}
