/*
 * Adapts Glide's RequestListener to one callback that gets the loaded resource, or null when
 * loading fails. The callback's Boolean goes back to Glide, where true means the event was handled
 * and Glide skips updating the target itself.
 */
package com.zallenex.android.common.utils

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class RequestListenerWrapper<T>(private val resultCallback:(T?)->Boolean) : RequestListener<T> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<T>?,
        isFirstResource: Boolean
    ): Boolean {
        return resultCallback(null)
    }

    override fun onResourceReady(
        resource: T,
        model: Any?,
        target: Target<T>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        return resultCallback(resource)
    }

}
