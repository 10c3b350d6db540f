/*
 * Renders a row of fixed-size rounded thumbnails for a discussion's image URLs and opens a photo
 * preview page when one is tapped. setImages drops blank URLs and hides the whole view when none
 * remain. Otherwise it stores the filtered list in imageList, rebuilds the container's children
 * and loads each image with Glide. Each thumbnail's click handler reads imageList when tapped and
 * passes it, with that thumbnail's index, to DiscussionActivity.launchDiscussion.
 */
package com.zallenex.android.discussion.view.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zallenex.android.common.adpater.binder.MoreModel
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.toPx
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisViewDiscussionImagesBinding
import com.zallenex.android.discussion.databinding.DisViewImageItemBinding
import com.zallenex.android.discussion.view.activitys.DiscussionActivity

class DiscussionImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultStyle: Int = 0
) :
    AbstractConstraintView<DisViewDiscussionImagesBinding>(context, attrs, defaultStyle) {

    /**
     * Set only when setImages finds at least one non-blank URL; a null or all-blank call hides the
     * view but leaves the previous list here.
     */
    var imageList:List<String>? = null
    fun setImages(images: List<String>?) {
        // For example ["a", " ", ""] becomes ["a"], while a null list stays null and hides the
        // view.
        val validImages = images?.filterNot { it.isBlank() }
        if (validImages.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        imageList=validImages
        visibility = View.VISIBLE
        // 刷新图片
        val urls = validImages.map { ImageUrl(it) }

        // Clears thumbnails from an earlier call so repeated calls don't stack rows.
        viewHolder.imageContainer.removeAllViewsInLayout()
        val size = 80f
        // The 80 is converted by toPx into the pixel width and height used for every thumbnail.
        val sizePx = toPx(size)
        //索引需要用，所以这里带索引遍历
        urls.forEachIndexed { i, imageUrl ->
            val bind = DisViewImageItemBinding.inflate(LayoutInflater.from(context))
            viewHolder
                .imageContainer
                .addView(
                    bind.root,
                    LinearLayout
                        .LayoutParams(sizePx, sizePx)
                        .apply {
                            topMargin = toPx(10f)
                            // Only the first thumbnail has no left margin, so three images give
                            // two 10-unit gaps between them.
                            if (i != 0) {
                                leftMargin = toPx(10f)
                            }
                        }
                )
            val imageView = bind.imageView
            val placeholderId = R.drawable.rs_shape_placeholder
            // A context that isn't an Activity skips the finishing check and loads anyway.
            val activity = imageView.context as? Activity
            // 页面已结束时不再加载图片
            if (activity == null || !(activity.isFinishing or activity.isDestroyed)) {
                if (!imageUrl.url.isNullOrBlank()) {
                    Glide.with(imageView.context)
                        .load(imageUrl.url)
                        .placeholder(placeholderId)
                        .transform(RoundedCorners(getAdapterSize(6)))
                        .into(imageView)
                } else if (placeholderId >= 0) {
                    imageView.setImageResource(placeholderId)
                }
            }
            bind.imageView.setOnClickListener {
                DiscussionActivity.launchDiscussion(DiscussionService.PageType.PHOTO_PRE_PAGE) {
                    // putStringArrayList takes an ArrayList, so the list is copied into one;
                    // "selectedIndex" is the tapped position, e.g. 2 for the third thumbnail.
                    putStringArrayList("image_urls", java.util.ArrayList(imageList!!))
                    putInt("selectedIndex", i)
                }
            }
        }
    }

    companion object {
        private const val TAG = "DiscussionImagesView"
    }

    /**
     * Wraps one URL with the MoreModel fields; only url is read in this view.
     */
    data class ImageUrl(
        var url: String? = null,
        override var moreText: String? = null,
        override var moreStatus: Int = 0,
        override var itemType: Int = 1,
    ) : MoreModel
}
