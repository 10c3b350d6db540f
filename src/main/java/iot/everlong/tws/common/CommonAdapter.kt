package iot.everlong.tws.common

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.viewbinding.ViewBinding

/**
 * Resolves through the binding root's context, so the result follows that context's theme and
 * configuration.
 */
fun ViewBinding.getDrawable(@DrawableRes iconResId: Int): Drawable? {
    return ContextCompat.getDrawable(this.root.context, iconResId)
}

fun ViewBinding.getColor(@ColorRes colorId: Int): Int {
    return ContextCompat.getColor(this.root.context, colorId)
}

/**
 * args fill the format placeholders in the string resource, as in String.format.
 */
fun ViewBinding.getString(@StringRes id: Int, vararg args: Any?): String? {
    return this.root.context.getString(id, *args)
}

/**
 * Returns null when the resource cannot be loaded as a vector drawable.
 */
fun ViewBinding.getVectorDrawable(@DrawableRes vectorDrawableId: Int): VectorDrawableCompat? {
    return VectorDrawableCompat.create(
        this.root.resources, vectorDrawableId, this.root.context.theme
    )
}
