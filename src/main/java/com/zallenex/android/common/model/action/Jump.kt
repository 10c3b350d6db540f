/*
 * Single-method action that navigates from a Context using a value of type T.
 */
package com.zallenex.android.common.model.action

import android.content.Context

interface Jump<T> {
    fun jumpTo(context: Context, viewModel: T)
}
