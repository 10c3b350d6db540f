/*
 * Shows a welcome-screen ad inside a ViewStub and runs the countdown that ends it. loadMedia picks
 * what to show: a default image or background when there is no ad, no show flag or no file URI, a
 * looping VideoView for type 2, and otherwise an image that goes through Glide when its path holds
 * ".gif". After the media is set, startCount runs a CountDownTimer that updates the skip label
 * each second and calls onJumpListener when it finishes or the label is tapped. stopGifOrVideo
 * releases the video, the cached GIF and the timer on finish and on detach.
 */
package iot.everlong.tws.welcome.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zallenex.android.ulog.ULog

import iot.everlong.tws.R
import iot.everlong.tws.api.model.WelcomeAdBo
import iot.everlong.tws.tool.getString
import iot.everlong.tws.welcome.WelcomeViewModel

class WelcomeAdMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "WelcomeAdMediaView"
        private const val DEFAULT_COUNT_DOWN_TIME = 3000L
        /**
         * Tick interval, padding added to the timer length, and divisor that turns remaining ms
         * into whole seconds.
         */
        private const val UNIT = 1000L
    }

    // ms
    var countDownTime = 0L

    /**
     * Set only when Glide delivers a GIF, so its animation can be stopped later; a static drawable
     * resets it to null.
     */
    private var mCacheGifDrawable: GifDrawable? = null

    /**
     * Non-null while a countdown runs; startCount builds a timer only when this is null, and
     * stopGifOrVideo clears it.
     */
    private var mCountDownTimer: CountDownTimer? = null

    private val mViewStub: ViewStub

    private val mDurationTv: TextView

    init {
        inflate(context, R.layout.view_welcome_ad, this)
        mViewStub = findViewById(R.id.media_view_stub)
        mDurationTv = findViewById(R.id.duration_tv)
    }

    /**
     * Inflating the same ViewStub twice throws, so this works once per view; action runs after
     * inflate so findViewById can reach image_iv or videoView.
     */
    private fun loadMediaView(layoutId: Int, action: () -> Unit) {
        mViewStub.apply {
            layoutResource = layoutId
            inflate()
            action()
        }
    }

    /**
     * Only a showJump of exactly 1 shows the label; any other value, including -1 for a missing
     * ad, hides it.
     */
    private fun setCountDownTimeText(showJump: Int, millis: Long) {
        mDurationTv.apply {
            if (showJump == 1) {
                text = getString(R.string.welcome_jump) + " " + millis + "s"
                visibility = VISIBLE
            } else visibility = GONE
        }
    }

    /**
     * Non-GIF paths are set directly and stretched with FIT_XY, while GIFs load through Glide,
     * center-cropped, with placeholder as the error image; returns null if the layout lacks
     * image_iv.
     */
    fun loadMediaImage(imageUri: Uri, placeholder: Int): View? {
        val imageView = findViewById<ImageView>(R.id.image_iv)
        imageView?.apply {
            setBackgroundResource(0)
            // A missing path is treated like a gif and goes through Glide
            val isJPg = imageUri.path?.contains(".gif") == false
            if (isJPg) {
                setImageURI(imageUri)
                scaleType = ImageView.ScaleType.FIT_XY
            } else {
                scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imageUri)
                    .error(placeholder) //加载gif格式的图片
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false here and in onLoadFailed lets Glide still put the
                            // drawable or error image into the view.
                            mCacheGifDrawable = if (resource is GifDrawable) resource else null
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    })
                    .into(this)
            }
        }
        return imageView
    }

    private fun setMediaVideo(welcomeAdBo: WelcomeAdBo, videoUri: Uri): View? {
        val videoView = findViewById<VideoView>(R.id.videoView)
        videoView?.apply {
            setVideoURI(videoUri)
            start()
            // Loop the video
            setOnCompletionListener { start() }
        }
        return videoView
    }

    /**
     * A non-zero image wins and clears the background; otherwise the image is cleared and the
     * background applied, so two zeros leave both empty.
     */
    fun setImageAdDefaultBackground(
        defaultImageResId: Int = 0,
        defaultBackgroundResId: Int = 0
    ): ImageView? {
        val imageView = findViewById<ImageView>(R.id.image_iv)
        imageView?.apply {
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId)
                setBackgroundResource(0)
            } else {
                setImageResource(0)
                setBackgroundResource(defaultBackgroundResId)
            }
        }
        return imageView
    }

    fun startCount(welcomeAdBo: WelcomeAdBo?) {
        // On the first load no timer starts, so neither the label nor onJumpListener fires;
        // clearing the flag lets later calls count.
        if (WelcomeViewModel.isFirstLoad()) {
            mDurationTv.visibility = GONE
            WelcomeViewModel.setFirstLoad(false)
            return
        }
        // Repeated calls keep the running timer instead of starting a second one.
        if (mCountDownTimer == null) {
            val showPlayTime = welcomeAdBo?.showPlayTime ?: -1
            // A null ad or showPlayTime 0 gives 3000 ms; otherwise playTime if positive, else
            // countDownTime if positive, else 3000. E.g. showPlayTime 1 with playTime 5000 gives
            // 5000.
            var futureTime = if (welcomeAdBo == null || welcomeAdBo.showPlayTime == 0) {
                DEFAULT_COUNT_DOWN_TIME
            } else {
                if (welcomeAdBo.playTime > 0) welcomeAdBo.playTime else {
                    if (countDownTime > 0) countDownTime else DEFAULT_COUNT_DOWN_TIME
                }
            }
            // Integer division truncates, so a 3000 ms wait padded to 4000 turns a first tick just
            // under 4000 into 3 and the label starts at the full seconds.
            futureTime += UNIT
            mCountDownTimer = object : CountDownTimer(futureTime, UNIT) {
                override fun onTick(millisUntilFinished: Long) {
                    val millis = millisUntilFinished / UNIT
                    ULog.d(TAG, "millisUntilFinished=$millisUntilFinished millis=$millis")
                    setCountDownTimeText(showPlayTime, millis)
                }

                override fun onFinish() {
                    setCountDownTimeText(showPlayTime, 0)
                    stopGifOrVideo()
                    onJumpListener?.onJump()
                }
            }.also { it.start() }
        }
        // Cancelling first keeps onFinish from calling onJump a second time.
        mDurationTv.setOnClickListener {
            mCountDownTimer?.cancel()
            onJumpListener?.onJump()
        }
    }

    private fun stopGifOrVideo() {
        findViewById<VideoView>(R.id.videoView)?.stopPlayback()
        mCacheGifDrawable?.stop()
        mCountDownTimer?.cancel()
        mCountDownTimer = null
    }

    var onJumpListener: OnJumpListener? = null

    fun loadMedia(
        welcomeAdBo: WelcomeAdBo?,
        defaultImageResId: Int = 0,
        defaultBackgroundResId: Int = 0,
        action: ((View, Boolean) -> Unit)? = null
    ) {
        val adFileUri = WelcomeViewModel.getAdFileUri()
        ULog.d(TAG, "playPathUri=$adFileUri welcomeAdBo=$welcomeAdBo")
        if (welcomeAdBo == null
            || welcomeAdBo.show == 0
            || adFileUri == null
        ) {
            // The fallback passes true to action and starts the count even if image_iv is missing;
            // the early return keeps startCount from running twice.
            loadMediaView(R.layout.view_welcome_ad_img_or_gif) {
                ULog.d(TAG, "loadMediaView welcomeAdBo=$welcomeAdBo")
                setImageAdDefaultBackground(defaultImageResId, defaultBackgroundResId).also {
                    it?.run {
                        action?.invoke(it, true)
                        startCount(welcomeAdBo)
                    }
                } ?: startCount(welcomeAdBo)
            }
            return
        }
        // Type 2 means video and every other type is treated as an image or GIF; action gets false
        // for real ad media.
        if (welcomeAdBo.type == 2) {
            loadMediaView(R.layout.view_welocme_ad_video) {
                val videoView = setMediaVideo(welcomeAdBo, adFileUri)
                videoView?.run {
                    action?.invoke(videoView, false)
                }
            }
        } else {
            loadMediaView(R.layout.view_welcome_ad_img_or_gif) {
                // Error image for a failed GIF load: the image resource if positive, else the
                // background resource.
                val resId = if (defaultImageResId > 0) defaultImageResId else defaultBackgroundResId
                val imageView = loadMediaImage(adFileUri, resId)
                imageView?.run {
                    action?.invoke(imageView, false)
                }
            }
        }
        startCount(welcomeAdBo)
    }

    /**
     * Cancelling the timer here keeps onFinish from calling onJumpListener after the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopGifOrVideo()
    }

    interface OnJumpListener {
        fun onJump()
    }
}
