/*
 * Null-safe ImageView helpers that do nothing when the view's activity is finishing or destroyed.
 * For a null or blank url they show a fallback resource. Otherwise they hand the url to caller
 * code or to Glide.
 */
package com.zallenex.android.common.utils

import android.app.Activity
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

fun ImageView?.safeCheck(url: Any?, errorResId:Int=0, action: ImageView.(isErrorRes:Boolean)->Unit) {
    this ?: return
    // skip work for an activity that is finishing or already destroyed
    if (context is Activity) {
        if ((context as Activity).isFinishing or (context as Activity).isDestroyed) {
            return
        }
    }
    if (url == null || (url is String && url.isBlank())) {
        // Any non-negative id is applied, including the default 0; action does not run here, and
        // when it does run it always gets false.
        if (errorResId >= 0) {
            setImageResource(errorResId)
        }
    } else {
        action.invoke(this, false)
    }
}

fun ImageView?.safeLoadImage(url: Any?, errorResId: Int = -1, action: ((RequestBuilder<out Drawable>) -> RequestBuilder<out Drawable>)? = null) {
    this ?: return
    // skip work for an activity that is finishing or already destroyed
    if (context is Activity) {
        if ((context as Activity).isFinishing or (context as Activity).isDestroyed) {
            return
        }
    }
    if (url == null || (url is String && url.isBlank())) {
        if (errorResId != -1) {
            setImageResource(errorResId)
        }
    } else {
        // Only a String url ending in .gif is loaded as an animated GIF.
        var realGlideBuilder = if (url is String && url.endsWith(".gif")) {
            Glide.with(this@safeLoadImage).asGif().load(url)
        } else {
            Glide.with(this@safeLoadImage).load(url)
        }
        if (errorResId != -1) {
            realGlideBuilder = realGlideBuilder.placeholder(errorResId).error(errorResId)
        }
        // The builder that action returns is discarded, so only what it does to the passed builder
        // reaches the load.
        action?.invoke(realGlideBuilder)
        realGlideBuilder.into(this)
    }
}
