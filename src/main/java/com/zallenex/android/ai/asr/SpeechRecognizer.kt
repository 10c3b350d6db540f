/*
 * Captures 16 kHz mono 16-bit PCM from the microphone and streams it into an ASR engine, passing
 * the engine's results, errors and finish events on to a RecognitionListener. startRecognition
 * starts the engine, opens the recorder and starts a reader thread that sends each buffer while
 * the state is Processing. stopRecognition tears this down in stages, Stopping, then Idle, then
 * Stop after a delay. Every state change goes through one setter that notifies the listener.
 * Errors end in release(false), which keeps the listener attached.
 */
package com.zallenex.android.ai.asr

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioFormat.CHANNEL_IN_MONO
import android.media.AudioRecord
import android.media.MediaRecorder
import com.lorlenia.cossercet.AppSecret
import com.zallenex.android.ai.asr.model.RecognizeResult
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

//todo stopRecognition 在必要的时候没有等录音退出
class SpeechRecognizer : ASRManager.ASRListenerAdapter() {

    companion object {
        private const val TAG = "SpeechRecognizer"
        private val mModifyStateLock = Object()
    }

    /**
     * The same 16000 sample rate also configures the AudioRecord, so the captured audio matches
     * what the engine is told to expect.
     */
    private val audioConfig: AudioConfig by lazy {
        AudioConfig.Builder().sampleRate(16000).bits(16).channel(1).format("pcm").codec("raw").build()
    }

    private var audioRecord: AudioRecord? = null
    private var recordThread: Thread? = null
    private var minBufferSize = 0

    private var asrEngine: ASREngine? = null
    var listener: RecognitionListener? = null

    init {
        initializeEngine()
    }

    @SuppressLint("MissingPermission")
    private fun initializeAudioRecorder() {
        // Kept in a field because the reader thread sizes its buffer from it.
        minBufferSize = AudioRecord.getMinBufferSize(
            audioConfig.sampleRate,
            CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )

        val record =
            AudioRecord(
                MediaRecorder.AudioSource.MIC,
                audioConfig.sampleRate,
                CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize
            )

        // On a failed recorder init the engine is stopped, the recorder is released and an
        // exception is thrown so the caller reports the error and skips audio processing.
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            ULog.e(TAG, "AudioRecord\u521d\u59cb\u5316\u5931\u8d25")
            asrEngine?.stop()
            record.release()
            throw IllegalStateException("AudioRecord not initialized")
        }

        // Recording starts before the reader thread exists, so the loop condition already holds
        // when the thread first checks it.
        record.startRecording()
        audioRecord = record
    }

    private fun initializeEngine() {
        try {
            val config = ASRConfig.Builder(AppSecret.getAudioAppId(), AppSecret.getAudioToken())
                .enablePunc(true)
                .timeoutSeconds(120)
                .build()

            // The engine comes from the ASRManager singleton, and release frees it there again.
            asrEngine = ASRManager.getInstance().createEngine(config, audioConfig)
            // Registers this object so the engine's error, finish and result callbacks reach the
            // overrides below.
            asrEngine?.setListener(this)
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * Each assignment, even of an equal value, calls onStateChanged. The call runs outside the
     * lock, on whichever thread assigned the state: the caller's, the reader thread's or the
     * engine's.
     */
    @Volatile
    private var currentState: RecognitionState = RecognitionState.Idle
        set(value) {
            synchronized(mModifyStateLock) {
                field = value
            }
            listener?.onStateChanged(value)
        }

    // 开始识别流程
    fun startRecognition() {
        ULog.d(TAG, "startRecognition")
        // Only Connecting is rejected. A call made during Processing goes on, and
        // startAudioProcessing interrupts the old reader thread.
        if (currentState == RecognitionState.Connecting) return
        currentState = RecognitionState.Connecting
        // release sets the engine to null, so a start after release builds a fresh engine here.
        if (asrEngine == null) {
            initializeEngine()
        }
        if (asrEngine?.start() != true) {
            ULog.e(TAG, "\u542f\u52a8\u5f15\u64ce\u5931\u8d25")
            return
        }

        ULog.d(TAG, "startRecognition")
        try {
            initializeAudioRecorder()
            startAudioProcessing()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    // 开始处理音频流
    private fun startAudioProcessing() {
        try {
            recordThread?.interrupt()
        } catch (e: InterruptedException) {
            ULog.e(TAG, e.stackTraceToString())
        }
        currentState = RecognitionState.Processing

        recordThread = Thread({
            // Each read asks for twice the recorder's minimum buffer size, in bytes.
            val bufferSize = minBufferSize * 2
            val buffer = ByteArray(bufferSize)

            // The loop also ends when stopRecognition stops the recorder. In that case the
            // recording state is no longer RECORDSTATE_RECORDING.
            while (audioRecord?.recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                try {
                    val bytesRead = audioRecord?.read(buffer, 0, bufferSize) ?: -1
                    ULog.d(TAG, "bytesRead=$bytesRead currentState=$currentState")

                    if (bytesRead > 0) {
                        asrEngine?.sendAudio(buffer, bytesRead, false)
                    }
                    if (currentState == RecognitionState.Processing) {
                        continue
                    }
                    // 状态已不是处理中，发送结束标记后退出
                    asrEngine?.sendAudio(byteArrayOf(0), 1, true)
                    break
                } catch (e: InterruptedException) {
                    ULog.d(TAG, "audio recognizer: ${e.stackTraceToString()}")
                    // handleError also runs release(false), so an interrupted read ends the whole
                    // session.
                    handleError(e)
                    break
                }
            }
        }, "audio recognizer").also {
            it.start()
        }
    }

    // 停止当前识别（释放资源）
    fun release(isClearListener: Boolean = true) {
        // The session is stopped before the engine is released and set to null, so the delayed job
        // in stopRecognition sees a null engine.
        stopRecognition()
        ASRManager.getInstance().releaseEngine()
        asrEngine = null

        if (isClearListener) {
            listener = null
        }
    }

    // 停止当前识别（释放资源）
    fun stopRecognition(action: (() -> Unit)? = null) {
        ULog.d(TAG, "stopRecognition")
        // A repeat call does not restart teardown. It just runs the action right away.
        if (currentState == RecognitionState.Stopping || currentState == RecognitionState.Stop) {
            action?.invoke()
            return
        }
        currentState = RecognitionState.Stopping
        try {
            recordThread?.interrupt()
            recordThread = null
        } catch (e: Exception) {
            ULog.d(TAG, e.stackTraceToString())
        }

        try {
            audioRecord?.apply {
                stop()
                release()
            }
            audioRecord = null
            currentState = RecognitionState.Idle
        } catch (e: Exception) {
            handleError(e)
        }
        // 延迟 500ms 后再停止引擎
        val stopEngine = asrEngine
        // Each call launches on a new main-thread scope that nothing cancels, so the 500 ms wait
        // always runs out.
        CoroutineScope(Dispatchers.Main).launch {
            delay(500)
            // An engine made after this stop (a start after release) belongs to the new session.
            if (asrEngine != null && asrEngine !== stopEngine) return@launch
            // Trace of the two paths. On a direct stop the engine is still the captured one, so it
            // is stopped and the action is skipped. Through release the field is already null, so
            // only the action runs.
            if (asrEngine != null) {
                asrEngine?.stop()
            } else {
                action?.invoke()
            }
            currentState = RecognitionState.Stop//已经停止
        }


    }

    /**
     * Exceptions become an Error with code -1, and the exception message or "Unknown error" as its
     * text.
     */
    private fun handleError(e: Exception) {
        ULog.e(TAG, e.stackTraceToString())
        handleError(RecognitionState.Error(-1, e.message ?: "Unknown error"))
    }

    /**
     * Connecting counts as active, so this is true from the moment startRecognition begins, before
     * any audio flows.
     */
    fun isRecognition(): Boolean {
        return currentState == RecognitionState.Processing || currentState == RecognitionState.Connecting
    }

    override fun onError(errorCode: Int, errorMessage: String?) {
        handleError(RecognitionState.Error(errorCode, errorMessage))
    }


    // 错误处理
    private fun handleError(s: RecognitionState.Error) {
        // The order is Error state, then onFinish, then onError, then release. Because the state
        // is Error rather than Stopping, release's stopRecognition runs the full teardown.
        currentState = s
        onFinish()
        ULog.e(TAG, "RecognitionState error=$s")
        listener?.onError(RuntimeException("Error ${s.code}: ${s.message}"))
        release(false)
    }

    override fun onFinish() {
        listener?.onFinish()
    }

    override fun onRecognized(result: RecognizeResult?) {
        listener?.onFinalResult(result)
    }

    /**
     * Every method has an empty default, so implementers override only what they need.
     */
    interface RecognitionListener {
        fun onFinalResult(result: RecognizeResult?) {}
        fun onError(error: Throwable) {}
        fun onStateChanged(state: RecognitionState) {}
        fun onFinish() {}

    }

    /**
     * Objects make the identity checks above work. Error is a data class, so two errors with equal
     * code and message compare equal.
     */
    sealed class RecognitionState {
        object Idle : RecognitionState()
        object Connecting : RecognitionState()
        object Recording : RecognitionState()
        object Processing : RecognitionState()

        object Stop : RecognitionState()
        object Stopping : RecognitionState()
        data class Error(val code: Int, val message: String?) : RecognitionState()
    }
}
