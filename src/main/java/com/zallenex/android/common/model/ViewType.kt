/*
 * Gives an item a view type number, which is 0 unless an implementer overrides it.
 */
package com.zallenex.android.common.model

interface ViewType {
    val viewType: Int
        get() = 0
}
