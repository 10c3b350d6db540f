/*
 * A press-and-hold voice recording overlay driven by touch events that its host forwards to
 * dispatchTouch. A press shows the view and starts a frame animation. A drag checks whether the
 * finger is still over the microphone button. A release hides the view and tells the listener
 * either onCancel or onFinish. The isCanceled flag links the drag check to the release, and the
 * release time feeds the one-second interval check. Recognized text is pushed in separately
 * through showRecognizerText.
 */
package com.zallenex.android.ai.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import com.zallenex.android.ai.R
import com.zallenex.android.ai.databinding.AiViewVoiceChatBinding
import com.zallenex.android.ai.utils.AIFrequencyManager
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.ulog.ULog

class VoiceRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "VoiceRecordView"
    }

    private lateinit var binding: AiViewVoiceChatBinding
    private var animationDrawable: AnimationDrawable? = null
    /**
     * Reset when recording starts, updated on each drag, forced true on ACTION_CANCEL, and read on
     * release to pick the callback.
     */
    private var isCanceled = false
    /**
     * Time of the last release; 0 means no release has happened yet.
     */
    private var mLastTouchTime: Long = 0L

    private var recordText: String? = null

    /**
     * 录音监听
     */
    var recordListener: OnRecordListener? = null

    init {
        initView(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(context: Context) {
        binding = AiViewVoiceChatBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Compares raw screen coordinates with the button's global rect, so both are in screen space.
     * Dragging off the button marks the recording canceled, and dragging back restores send.
     */
    private fun checkCancelState(event: MotionEvent) {
        val rect = Rect()
        binding.microphoneButton.getGlobalVisibleRect(rect)
        if (rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
            isCanceled = false
            binding.statusText.text = idToString(R.string.ai_asr_send)
        } else {
            isCanceled = true
            binding.statusText.text = idToString(R.string.ai_asr_cancel_send)
        }
    }

    /**
     * 设置动画
     */
    private fun startFrameAnimation() {
        binding.chatBubble.setImageResource(R.drawable.ai_voice_anim)
        // If the drawable is not an AnimationDrawable, this is null and the start and stop calls
        // do nothing.
        animationDrawable = binding.chatBubble.drawable as? AnimationDrawable
        animationDrawable?.start()
    }

    fun dispatchTouch(event: MotionEvent?): Boolean {
        // At the limit, every action returns false before any state changes, so neither recording
        // nor hiding happens.
        if (AIFrequencyManager.isChatLimitReached()) {
            show(R.string.ai_use_chat_limit)
            return false
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                startRecord()
            }
            MotionEvent.ACTION_UP -> {
                handleActionUp()
            }
            MotionEvent.ACTION_MOVE -> {
                checkCancelState(event)
            }
            MotionEvent.ACTION_CANCEL -> {
                isCanceled = true
                handleActionUp()
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * With isCallback false, the view is still hidden and the time is still recorded, but the
     * listener is not notified.
     */
    fun handleActionUp(isCallback: Boolean = true) {
        mLastTouchTime = System.currentTimeMillis()
        animationDrawable?.stop()
        visibility = GONE
        if (!isCallback) return
        if (isCanceled) {
            recordListener?.onCancel()
        } else {
            // The text passed here is empty; recognized text arrives through showRecognizerText.
            recordListener?.onFinish("")
        }
    }

    /**
     * 判断点击间隔
     */
    fun isNotInterceptedTouch(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Release at 10000 ms and query at 10600 ms gives 600 < 1000, so true. Before any release
        // it is false.
        return if (mLastTouchTime != 0L && (currentTimeMillis - mLastTouchTime) < 1 * 1000L) {
            true
        } else {
            false
        }
    }

    fun showRecognizerText(text: String?, isFinish: Boolean, isCancel: Boolean) {
        if (isFinish) {
            // Warns only for a finished, non-canceled result with no text. The field is cleared
            // either way.
            if (!isCancel && (text.isNullOrEmpty())) {
                show(R.string.ai_not_recognize_audio)
            }
            binding.showTextTv.text = ""
        } else {
            binding.showTextTv.text = text ?: ""
        }
    }

    interface OnRecordListener {

        fun onStart() {}

        fun onFinish(text: String) {}

        fun onCancel() {}
    }

    fun startRecord(isCallback: Boolean = true) {
        binding.showTextTv.text = ""
        ULog.d(TAG, "startRecord visibility=$visibility")
        // A repeated press while already visible only clears the text and skips the restart.
        if (visibility == VISIBLE) return
        isCanceled = false
        visibility = VISIBLE
        startFrameAnimation()
        if (!isCallback) return
        recordListener?.onStart()
    }
}
