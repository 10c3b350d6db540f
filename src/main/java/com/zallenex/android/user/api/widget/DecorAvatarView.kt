/*
 * Shows a round user avatar with an optional decorative frame and a small corner mark, each loaded
 * by Glide from a URL. The view's XML layout width and height, read in onSelfAttributeReceiver,
 * set the frame size, and the avatar and mark sizes are scaled from it. setAvatar then loads the
 * three images in turn and shrinks the avatar inside the frame when a frame URL is given.
 * AvatarModel bundles the three URLs, and LoadImageFailHandler hides a frame or mark whose load
 * fails.
 */
package com.zallenex.android.user.api.widget

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setSize
import com.zallenex.android.common.widget.AbstractConstraintView
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.api.R
import com.zallenex.android.user.api.databinding.UserViewAvatarBinding
import com.zallenex.android.user.api.model.IPointLevel
import com.zallenex.android.user.api.model.IThirdParts
import com.zallenex.android.user.api.model.IUserInfo
import java.lang.ref.SoftReference

@Keep
class DecorAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractConstraintView<UserViewAvatarBinding>(context, attrs, defStyleAttr) {
    /**
     * The three base sizes keep a fixed 90:75:36 ratio between frame, avatar and mark before
     * adaptation; calcAvatarSize and calcVMarkSize apply that ratio to the real view size.
     */
    companion object {
        private val TAG = "DecorAvatarView"

        private val DEFAULT_AVATAR_SKIN_SIZE = getAdapterSize(90)
        private val DEFAULT_AVATAR_SIZE = getAdapterSize(75)
        private val DEFAULT_V_MARK_SIZE = getAdapterSize(36)

        /**
         * A null user gives a model with every URL null, which setAvatar turns into the default
         * head with the frame and mark hidden.
         */
        fun buildAvatarModel(
            user: IUserInfo<out IPointLevel, out IThirdParts>?
        ): AvatarModel = if (user == null) {
            AvatarModel()
        } else AvatarModel(user)

        fun buildAvatarModel(
            avatar: String?,
            avatarSkin: String? = null,
            avatarVMark: String? = null
        ): AvatarModel = AvatarModel(
            avatar = avatar,
            avatarSkin = avatarSkin,
            avatarVMark = avatarVMark
        )
    }

    private var mWidth = 0
    private var mHeight = 0
    /**
     * These sizes are derived from mHeight once attributes are read, and loadAvatar reuses
     * avatarViewSize whenever a frame is shown.
     */
    private var avatarViewSize = 0
    private var vMarkViewSize = 0

    private fun loadAvatar(avatar: String?, avatarSkin: String?) {
        // With no frame the avatar fills the whole view size; with a frame it shrinks to
        // avatarViewSize, so the frame drawn in avatarSkinIv surrounds it.
        setSize(
            viewHolder.avatarIv,
            if (avatarSkin.isNullOrEmpty())
                mWidth
            else avatarViewSize,
            if (avatarSkin.isNullOrEmpty())
                mHeight
            else avatarViewSize,
            isCircleView = false
        )
        with(viewHolder.avatarIv) {
            val defaultConfigValue = R.mipmap.rs_ic_default_head
            if (!isHostGone(this.context)) {
                if (avatar.isNullOrBlank()) {
                    // Clearing first cancels any earlier load still running, so a late result
                    // cannot replace the default image set next.
                    Glide.with(viewHolder.avatarIv).clear(viewHolder.avatarIv)
                    if (defaultConfigValue >= 0) {
                        this.setImageResource(defaultConfigValue)
                    }
                } else {
                    // The default head shows while the URL loads and again if it fails, and
                    // CircleCrop makes the bitmap round.
                    Glide
                        .with(viewHolder.avatarIv)
                        .load(avatar)
                        .error(defaultConfigValue)
                        .placeholder(defaultConfigValue)
                        .transform(CircleCrop())
                        .into(viewHolder.avatarIv)
                }
            }
        }
    }

    private fun loadAvatarSkin(avatarSkin: String?) {
        // INVISIBLE rather than GONE keeps the frame's space in the layout even when there is no
        // frame.
        viewHolder.avatarSkinIv.visibility =
            if (avatarSkin.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        if (!avatarSkin.isNullOrEmpty() && !isHostGone(viewHolder.avatarSkinIv.context)) {
            Glide
                .with(viewHolder.avatarSkinIv)
                .load(avatarSkin)
                .listener(LoadImageFailHandler {
                    // When the frame fails to load, the avatar grows back to a square the size of
                    // this view's own layout height, as if no frame had been given.
                    setSize(
                        viewHolder.avatarIv,
                        layoutParams.height,
                        layoutParams.height,
                        isCircleView = false
                    )
                    viewHolder.avatarSkinIv.visibility = View.INVISIBLE
                })
                .into(viewHolder.avatarSkinIv)
        }
    }

    private fun loadVMark(vMark: String?) {
        // This follows the frame's pattern, but a failed mark only hides itself and leaves the
        // avatar size alone.
        viewHolder.vMarkIv.visibility = if (vMark.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        if (!vMark.isNullOrEmpty() && !isHostGone(viewHolder.vMarkIv.context)) {
            Glide
                .with(viewHolder.vMarkIv)
                .load(vMark)
                .listener(LoadImageFailHandler {
                    viewHolder.vMarkIv.visibility = View.INVISIBLE
                })
                .into(viewHolder.vMarkIv)
        }
    }

    override fun getStyleableTypeArray(): IntArray? =
        R.styleable.DecorAvatarView

    override fun onSelfAttributeReceiver(styleAttrs: TypedArray, index: Int) {
        super.onSelfAttributeReceiver(styleAttrs, index)
        // getLayoutDimension returns the raw layout_width value; if it is absent the width falls
        // back to the frame base size, and the height in turn falls back to the width.
        mWidth = styleAttrs.getLayoutDimension(
            R.styleable.DecorAvatarView_android_layout_width, DEFAULT_AVATAR_SKIN_SIZE
        )
        mHeight =
            styleAttrs.getLayoutDimension(R.styleable.DecorAvatarView_android_layout_height, mWidth)

        viewHolder.apply {
            avatarViewSize = calcAvatarSize(mHeight).toInt()
            ULog.d(TAG, "avatarViewSize=$avatarViewSize")
            setSize(avatarIv, avatarViewSize, avatarViewSize, isCircleView = false)

            vMarkViewSize = calcVMarkSize(mHeight).toInt()
            ULog.d(TAG, "vMarkViewSize=$vMarkViewSize")
            setSize(vMarkIv, vMarkViewSize, vMarkViewSize, isCircleView = false)
        }
    }

    @JvmOverloads
    fun setAvatar(
        avatar: String?,
        avatarSkin: String? = null,
        vMark: String? = null
    ) {
        // Order matters here: loadAvatar sizes the avatar by whether a frame URL is present, and
        // only a later frame failure in loadAvatarSkin resizes it.
        loadAvatar(avatar, avatarSkin)
        loadAvatarSkin(avatarSkin)
        loadVMark(vMark)
    }

    fun setAvatar(avatarModel: AvatarModel?) {
        // A null model leaves the current images untouched, whereas an empty model resets them.
        avatarModel ?: return
        setAvatar(avatarModel.avatar, avatarModel.avatarSkin, avatarModel.avatarVMark)
    }

    /** Glide rejects a finishing or destroyed Activity, so no load is started for one. */
    private fun isHostGone(context: Context) =
        context is Activity && (context.isFinishing || context.isDestroyed)

    /**
     * The multiply happens in Float before the divide to avoid integer truncation; for example, if
     * the adapted frame and avatar sizes were 180 and 150, a 360-pixel view gives 150 * 360 / 180
     * = 300, which the caller then truncates with toInt.
     */
    private fun calcAvatarSize(viewSize: Int): Float {
        return DEFAULT_AVATAR_SIZE.toFloat() * viewSize / DEFAULT_AVATAR_SKIN_SIZE
    }

    private fun calcVMarkSize(viewSize: Int): Float {
        return DEFAULT_V_MARK_SIZE.toFloat() * viewSize / DEFAULT_AVATAR_SKIN_SIZE
    }

    data class AvatarModel(
        var avatar: String? = null,
        var avatarSkin: String? = null,
        var avatarVMark: String? = null
    ) {
        /**
         * The frame URL comes from avatarFrame and the mark URL from vPath.
         */
        constructor(user: IUserInfo<out IPointLevel, out IThirdParts>) : this(
            avatar = getAvatar(user),
            avatarSkin = user.avatarFrame,
            avatarVMark = user.vPath
        )

        companion object {
            // Falls back to the first linked outside account's avatar when the user's own avatar
            // is null or empty, and returns null when there is no such account.
            fun getAvatar(user: IUserInfo<out IPointLevel, out IThirdParts>): String? {
                return if (user.avatar.isNullOrEmpty()) {
                    user.thirdParts?.firstOrNull()?.avatar
                } else user.avatar
            }
        }
    }

    private class LoadImageFailHandler(
        failBlock: () -> Unit
    ) : RequestListener<Drawable> {
        /**
         * The callback is held softly, so the request listener does not keep it, or the view it
         * captures, strongly reachable; if the collector has reclaimed it, a failure runs nothing.
         */
        private val softFailBlock: SoftReference<() -> Unit>

        init {
            softFailBlock = SoftReference(failBlock)
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            softFailBlock.get()?.invoke()
            // The reference is cleared after the first call, so the block runs at most once.
            softFailBlock.clear()
            // Returning true marks the failure as handled, so Glide does not pass it on to the
            // target.
            return true
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide set the loaded drawable on the target as usual.
            return false
        }

    }
}
