/*
 * Adapts a plain (Context, T) lambda into a Jump, so a class can delegate jumpTo to a function.
 */
package com.zallenex.android.common.model

import android.content.Context
import com.zallenex.android.common.model.action.Jump

class JumpWrapper<T>(
    private val jumpMethod: (Context, T) -> Unit
): Jump<T> {

    override fun jumpTo(context: Context, viewModel: T) {
        jumpMethod(context, viewModel)
    }

}
