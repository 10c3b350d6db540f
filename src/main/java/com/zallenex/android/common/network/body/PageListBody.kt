/*
 * Mutable holder for one page of items plus current and size counters.
 */
package com.zallenex.android.common.network.body

data class PageListBody<T>(
    var current: Int = 0,
    var data: List<T>? = null,
    var size: Int = 0
)
