/*
 * Streams text to a TTS service and plays the PCM audio it returns. addText queues text tasks. The
 * "send-text" thread takes each task, waits up to 5 seconds for a TTS session to start, sends the
 * text, and finishes the session on the last chunk. TTS callbacks add each sentence's audio to
 * byteBuffer and pass it to AdvancedAudioPlayer in one piece. When the session ends, a coroutine
 * polls the playhead until playback is judged complete. Several threads touch the shared atomic
 * flags, mBytesWritten and byteBuffer, and byteBuffer and mBytesWritten are guarded by
 * synchronized(this).
 */
package com.zallenex.android.ai.stream

import android.media.AudioFormat
import android.media.AudioTimestamp
import com.zallenex.android.ai.tts.TTSCallbackAdapter
import com.zallenex.android.ai.tts.TTSManager
import com.zallenex.android.common.utils.getGlobalContext
import com.zallenex.android.ulog.ULog
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StreamAudioPlayer(private val coroutineScope: CoroutineScope) : TTSCallbackAdapter() {

    companion object {
        private const val TAG = "StreamAudioPlayer"
        /**
         * The output is 24 kHz mono 16-bit PCM, so every sample is 2 bytes; onAudioData relies on
         * this when it divides by 2.
         */
        private const val SAMPLE_RATE = 24000
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    }

    /**
     * 播放状态
     */
    enum class PlaybackStatus {
        IDLE,           // 空闲状态
        PREPARING,      // 准备中
        PLAYING,        // 播放中
        PAUSED,         // 暂停
        COMPLETED,      // 播放完成
        ERROR           // 错误状态
    }

    /**
     * 播放状态监听器
     */
    interface PlaybackStateListener {
        /**
         * Listeners get the raw AdvancedAudioPlayer state for every change, including states that
         * do not map to a PlaybackStatus.
         */
        fun onPlaybackStateChanged(state: AdvancedAudioPlayer.PlaybackState)
        fun onPlaybackCompleted()
        fun onPlaybackError(message: String)
        fun onBufferUnderrun()
    }

    // 播放状态监听器
    private var playbackStateListener: PlaybackStateListener? = null

    /**
     * Created lazily; the init coroutine touches it first through initialize().
     */
    private val audioPlayer: AdvancedAudioPlayer by lazy {
        AdvancedAudioPlayer().apply {
            setSampleRate(SAMPLE_RATE)
            setChannelConfig(CHANNEL_CONFIG)
            setAudioFormat(AUDIO_FORMAT)
            // 设置播放状态监听器
            setPlaybackEventListener(object : AdvancedAudioPlayer.PlaybackEventListener {
                // PAUSED and STOPPED do not overwrite COMPLETED, so stopping after a finished
                // reply keeps isPlaybackCompleted true.
                override fun onPlaybackStateChanged(newState: AdvancedAudioPlayer.PlaybackState) {
                    when (newState) {
                        AdvancedAudioPlayer.PlaybackState.PLAYING -> updatePlaybackStatus(PlaybackStatus.PLAYING)
                        AdvancedAudioPlayer.PlaybackState.PAUSED -> {
                            if (currentStatus != PlaybackStatus.COMPLETED) {
                                updatePlaybackStatus(PlaybackStatus.PAUSED)
                            }
                        }
                        AdvancedAudioPlayer.PlaybackState.STOPPED -> {
                            if (currentStatus != PlaybackStatus.COMPLETED) {
                                updatePlaybackStatus(PlaybackStatus.IDLE)
                            }
                        }
                        AdvancedAudioPlayer.PlaybackState.ERROR -> updatePlaybackStatus(PlaybackStatus.ERROR)
                        else -> { /* 其他状态暂不处理 */ }
                    }
                    playbackStateListener?.onPlaybackStateChanged(newState)
                }

                override fun onPlaybackError(message: String) {
                    updatePlaybackStatus(PlaybackStatus.ERROR)
                    playbackStateListener?.onPlaybackError(message)
                }

                override fun onBufferUnderrun() {
                    playbackStateListener?.onBufferUnderrun()
                }
            })
        }
    }

    /**
     * Created by the send thread while no session is started, counted down in onSessionStarted,
     * and reset to null in onSessionFinished so the next task waits again.
     */
    private var countDownLatch: CountDownLatch? = null
    private val textTaskQueue by lazy { LinkedBlockingQueue<TextTask>() }
    private var thread : Thread? = null

    private var isSessionStart = false
    private val sessionLock = Object()
    private var completionCheckJob: Job? = null
    /**
     * Lets only one completion-polling coroutine run at a time.
     */
    private val isCheckingCompletion = AtomicBoolean(false)

    private var currentStatus = PlaybackStatus.IDLE

    // 统一状态标志
    private val isPlayingTask = AtomicBoolean(false) // 是否正在播放或者等待播放
    /**
     * True while the send thread is handling a task, which stops onSessionFinished from starting a
     * completion check too early.
     */
    private val hasPendingText = AtomicBoolean(false)
    /**
     * False from sending text until onSentenceEnd hands that sentence to the player.
     */
    private val isLastSentenceCompleted = AtomicBoolean(true)

    init {
        // The player is initialized before TTSManager gets this object as its callback, and the
        // send thread starts last.
        coroutineScope.launch(Dispatchers.IO) {
            audioPlayer.initialize()
            initTTSClient()
            waiteSendTextTask()
        }
    }

    /**
     * 是否正在播放
     */
    val isPlaying: Boolean
        get() = currentStatus == PlaybackStatus.PLAYING

    /**
     * Holds the PCM of the current sentence only: onSentenceStart clears it and onSentenceEnd
     * passes it on.
     */
    private val byteBuffer by lazy { LinkedList<Byte>() }

    /**
     * A task with isExist set is the sentinel that ends the send thread; isProcessing true means
     * more text follows in the same session.
     */
    data class TextTask(
        var text: String? = null,
        var reasoningContent:Boolean = false,
        var isProcessing:Boolean = false,
        var isExist:Boolean = false
    )

    /**
     * 检查播放完成状态 - 基于音频播放位置和缓冲区状态
     */
    private fun checkPlaybackCompletion() {
        // 只有在没有待处理文本且最后一句话已完成的情况下才检查播放完成
        if (!hasPendingText.get() && isLastSentenceCompleted.get() && isPlayingTask.get()) {
            // 使用原子操作防止重复检测
            if (isCheckingCompletion.compareAndSet(false, true)) {
                // 取消之前的检测任务
                completionCheckJob?.cancel()
                // The loop ends when the playhead reaches the sample count (for example 24000
                // samples written and position at least 24000), or when a nonzero position is
                // unchanged between two 500 ms polls. While mBytesWritten is below 1, only the
                // unchanged-position case can end it.
                completionCheckJob = coroutineScope.launch(Dispatchers.IO) {
                    try {
                        // 等待缓冲区清空和播放完成
                        val timestamp = AudioTimestamp()
                        var lastFrameCount = -1L
                        while (isPlayingTask.get()) {
                            val frameCount = audioPlayer.getPosition(timestamp)
                            ULog.d(TAG, "position=$frameCount writtenTotalSize=$mBytesWritten")
                            if ((1 <= mBytesWritten && mBytesWritten <= frameCount) || (frameCount != 0L && lastFrameCount == frameCount)) {
                                break
                            }
                            delay(500)
                            lastFrameCount = frameCount
                        }
                        // 再次检查状态，确保在等待期间没有新的文本添加且播放未被中断
                        if (isPlayingTask.get() && isLastSentenceCompleted.get()) {
                            isPlayingTask.set(false)
                            updatePlaybackStatus(PlaybackStatus.COMPLETED)
                            playbackStateListener?.onPlaybackCompleted()
                            ULog.d(TAG, "播放完成")
                        }
                    } finally {
                        isCheckingCompletion.set(false)
                    }
                }
            } else {
                ULog.d(TAG, "已有检测任务在进行中，跳过此次检测")
            }
        }
    }

    /**
     * Does nothing unless the player is PLAYING, so buffers are left alone in any other state.
     */
    private fun resetAudioPlayer() {
        if (audioPlayer.playbackState != AdvancedAudioPlayer.PlaybackState.PLAYING) {
            return
        }
        try {
            ULog.d(TAG, "resetAudioPlayer - 清除音频缓冲区和状态")
            // 取消完成检测任务
            stopPlayback()
            // Uses the same lock as the audio callbacks, so the clear cannot interleave with an
            // append or a feed.
            synchronized(this) {
                byteBuffer.clear()
                // 清除音频缓冲区并重置播放位置
                audioPlayer.clearBuffer()
                mBytesWritten = 0L
            }
        } catch (e: Exception) {
            ULog.e(TAG, "resetAudioPlayer 失败: ${e.message}")
        }
    }

    /**
     * 停止播放
     */
    private fun stopPlayback() {
        ULog.d(TAG, "手动停止播放")
        // 取消完成检测任务
        completionCheckJob?.cancel()
        isCheckingCompletion.set(false)
        // Drops queued text but leaves the send thread running, because no sentinel is queued.
        textTaskQueue.clear()
        isPlayingTask.set(false)
        isLastSentenceCompleted.set(true)
        audioPlayer.stop()
        updatePlaybackStatus(PlaybackStatus.IDLE)
    }

    private fun updatePlaybackStatus(status: PlaybackStatus) {
        currentStatus = status
        ULog.d(TAG, "播放状态更新: $status")
    }

    private fun waiteSendTextTask() {
        // take() blocks, so coroutineScope.isActive is only checked between tasks; release queues
        // a sentinel to wake the thread.
        thread = Thread({
            while (coroutineScope.isActive) {
                try {
                    val task = textTaskQueue.take()
                    if (task.isExist) {
                        break
                    }
                    hasPendingText.set(true)
                    // On timeout, await returns false and the text is still sent.
                    if (!isSessionStart && countDownLatch == null) {
                        ULog.d(TAG, "send message init countDownLatch")
                        val latch = synchronized(sessionLock) {
                            CountDownLatch(1).also { countDownLatch = it }
                        }
                        latch.await(5, TimeUnit.SECONDS)
                        ULog.d(TAG, "countDownLatch await finish")
                    }
                    task.text?.let {
                        if(it.isNotEmpty()) {
                            // 发送文本前设置播放状态
                            isPlayingTask.set(true)
                            isLastSentenceCompleted.set(false)
                            updatePlaybackStatus(PlaybackStatus.PREPARING)
                            ULog.d(TAG, "message send")
                            TTSManager.sendText(it)
                        }
                    }
                    // A task with isProcessing false ends the reply, so the TTS session is
                    // finished after its text is sent.
                    if (!task.isProcessing) {
                        ULog.d(TAG, "finishSession")
                        TTSManager.finishSession()
                    }
                    hasPendingText.set(false)
                }catch (e:InterruptedException) {
                    ULog.e(TAG, "${e.stackTraceToString()}")
                    break
                }
            }
            ULog.d(TAG, "exit send text thread")
        },"send-text").apply { start() }
    }

    /**
     * offer never blocks on this unbounded queue; sending happens later on the send thread.
     */
    fun addText(text: String?, reasoningContent:Boolean, isProcessing:Boolean) {
        ULog.d(TAG, "添加文本任务: text=${text}, textLength=${text?.length ?: 0}")
        val task = TextTask(text, reasoningContent, isProcessing, false)
        textTaskQueue.offer(task)
        ULog.d(TAG, "添加文本任务: isProcessing=$isProcessing, textLength=${text?.length ?: 0}")
    }

    /**
     * Counts 2-byte samples received since the last reset; it starts at -1 and resetAudioPlayer
     * sets it to 0.
     */
    private var mBytesWritten = -1L

    /**
     * 重置播放状态并断开TTS连接
     */
    fun disconnectTts() {
        // 取消完成检测任务并重置状态
        resetAudioPlayer()
        TTSManager.disconnect()
    }

    override fun onAudioData(audioData: ByteArray?) {
        synchronized(this) {
            audioData?.let {
                // For example, 4800 bytes add 2400 samples, which is 0.1 s at 24 kHz; an odd
                // trailing byte is not counted.
                mBytesWritten += audioData.size / 2
                ULog.d(TAG, "onAudioData bytesWritten=$mBytesWritten")
                // Each byte is boxed into the list until the sentence ends.
                byteBuffer.addAll(audioData.toList())
            }
        }
    }

    override fun onSentenceEnd() {
        ULog.d(TAG, "onSentenceEnd =====")
        synchronized(this) {
            // 将音频数据喂给 AdvancedAudioPlayer
            audioPlayer.feedPcmData(ByteBuffer.wrap(byteBuffer.toByteArray()))
            // 句子结束时更新完成状态
            isLastSentenceCompleted.set(true)
        }
    }

    override fun onSentenceStart() {
        ULog.d(TAG, "onSentenceStart ====")
        synchronized(this) {
            // Drops any leftover data from the previous sentence before new audio arrives.
            byteBuffer.clear()
            ULog.d(TAG, "resume ==== ")
            audioPlayer.resume()
        }
    }

    override fun onSessionFinished() {
        synchronized(sessionLock) {
            // Done under sessionLock so the send thread sees both fields reset together when it
            // decides whether to wait.
            isSessionStart = false
            countDownLatch = null
        }
        // 会话结束时，检查播放完成状态
        if (!hasPendingText.get()) {
            // Skipped while the send thread is mid-task; the check then depends on a later
            // onSessionFinished.
            checkPlaybackCompletion()
        }
    }

    override fun onSessionStarted() {
        synchronized(sessionLock) {
            isSessionStart = true
        }
        ULog.d(TAG, "onSessionStarted countDownLatch is null: ${countDownLatch == null }")
        // If the session started before the send thread created a latch, the latch is null and
        // nothing is counted down.
        countDownLatch?.countDown()
    }

    fun release() {
        // 取消完成检测任务并重置状态
        isPlayingTask.set(false)
        completionCheckJob?.cancel()
        // The sentinel wakes the blocked take() so the send thread exits; cancelling the scope
        // also ends the completion poll.
        textTaskQueue.offer(TextTask(isExist = true))
        coroutineScope.cancel()
        audioPlayer.release()
        TTSManager.release()
    }

    fun requestTtsConnect() {
        // Resets the player first (only if it is playing), then reconnects.
        disconnectTts()
        TTSManager.connect()
    }

    /**
     * 初始化TTS客户端
     */
    private fun initTTSClient() {
        TTSManager.init(getGlobalContext(), this@StreamAudioPlayer)
    }


    /**
     * 获取当前播放状态
     */
    fun getCurrentPlaybackStatus(): PlaybackStatus {
        return currentStatus
    }

    /**
     * 获取 AdvancedAudioPlayer 的状态
     */
    fun getAudioPlayerState(): AdvancedAudioPlayer.PlaybackState {
        return audioPlayer.playbackState
    }

    /**
     * 设置播放状态监听器
     */
    fun setPlaybackStateListener(listener: PlaybackStateListener) {
        playbackStateListener = listener
    }

    /**
     * 是否播放完成
     */
    val isPlaybackCompleted: Boolean
        get() = currentStatus == PlaybackStatus.COMPLETED

}
