package com.zallenex.android.common.model

/**
 * Default type 0 lets single-type items skip overriding.
 */
interface ViewType {
    fun getViewType(): Int {
        return 0
    }
}
