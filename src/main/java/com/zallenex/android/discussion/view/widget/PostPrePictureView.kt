/*
 * A rounded thumbnail of a picked image with a close button. Companion extension functions add it
 * to a LinearLayout and remove it again. loadImage stores the uri in the view's tag. The close
 * click hands the thumbnail view itself to the caller's listener, so the listener can pass it on
 * to removePictureView. That function drops the close listener before it detaches the view.
 */
package com.zallenex.android.discussion.view.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.safeLoadImage
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.discussion.databinding.DisViewPostAddPictureItemBinding

class PostPrePictureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0
) : AbstractConstraintView<DisViewPostAddPictureItemBinding>(context, attrs, defaultStyle) {

    fun loadImage(uri: Uri?, closeListener: View.OnClickListener) {
        // The uri is kept in the tag so code holding the view can tell which image it shows.
        this.tag = uri
        val viewHolder = this.viewHolder
        viewHolder.addPictureIv.safeLoadImage(uri) {
            it.transform(RoundedCorners(getAdapterSize(6)))
        }
        // The listener receives this thumbnail, not the close button, so the argument can be
        // passed straight to removePictureView.
        viewHolder.closeBtn.setOnClickListener { closeListener.onClick(this) }
    }

    override fun getTargetTypeCls(): Class<DisViewPostAddPictureItemBinding> {
        return DisViewPostAddPictureItemBinding::class.java
    }

    fun clear() {
        // Detaches the close listener, so a removed thumbnail no longer holds the caller's
        // listener.
        this.viewHolder.closeBtn.setOnClickListener(null)
    }

    companion object {
        /**
         * Does nothing for a null layout. Otherwise it appends a square thumbnail with sides of
         * getAdapterSize(60) and a right margin of getAdapterSize(8).
         */
        fun LinearLayout?.addPictureView(uri: Uri?, closeListener: View.OnClickListener) {
            if (this == null) return
            val size = getAdapterSize(60)
            PostPrePictureView(this.context).apply {
                this.loadImage(uri, closeListener)
            }.also {
                val params = LinearLayout.LayoutParams(size, size).apply {
                    this.rightMargin = getAdapterSize(8)
                }
                this.addView(it, params)
            }
        }

        fun LinearLayout?.removePictureView(targetView: View?) {
            (targetView as? PostPrePictureView)?.clear()
            // Views that are not thumbnails, or null targets, skip clear(). A non-null layout
            // still gets the removeView call.
            if (this != null) {
                this.removeView(targetView)
            }
        }
    }
}
