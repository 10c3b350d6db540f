/*
 * Connects headphone button presses and a speech recognizer to an optional parent chat view model.
 * Presses reach onTrigger, which turns recognition on or off. Recognizer callbacks then update
 * speechTextLiveData, and a finish that is neither cancelled nor empty sends the text to
 * parentViewModel.sendChatMessage. The flags isCancelRecognizer, isManual and isFinishHandled are
 * shared by the start, stop and callback paths. Recognizer callbacks can only arrive after
 * startRecognition has set the listener.
 */
package com.zallenex.android.ai.viewmodle

import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.zallenex.android.ai.R
import com.zallenex.android.ai.asr.SpeechRecognizer
import com.zallenex.android.ai.asr.model.RecognizeResult
import com.zallenex.android.ai.ble.AiModelManager
import com.zallenex.android.ai.ble.HeadphoneTriggerCallback
import com.zallenex.android.ai.utils.AIFrequencyManager
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 自动语音识别
 */
class SpeechRecognizerViewModel(private val parentViewModel: ChatViewModel? = null): AbstractViewModel(),
    SpeechRecognizer.RecognitionListener, HeadphoneTriggerCallback {

    companion object {
        private const val TAG = "SpeechRecognizerViewModel"
    }

    private val speechRecognizer = SpeechRecognizer()

    val speechTextLiveData: UnPeekLiveData<RecognizeResult.Text?> by lazy {
        UnPeekLiveData(null)
    }

    val headphoneSpeechStateLivedata: UnPeekLiveData<Boolean> by lazy {
        UnPeekLiveData(null)
    }

    private var isCancelRecognizer = false
    private var isManual = false
    private var isFinishHandled = false
    private var lastStartRecognizerTime = 0L

    /**
     * Registers this instance as the headphone observer as soon as it is constructed.
     */
    init {
        ULog.d(TAG, "collectLatest register ====")
        AiModelManager.getInstance().setHeadphoneObserver(this)
    }

    /**
     * Returns whether recording is active after the press. The chat limit is checked first. A
     * press within 1000 ms of the last accepted press changes nothing and returns the current
     * headphone state: with a last press at 4500 and a new one at 5000, diff is 500, so the press
     * is ignored. If a chat is running, it is stopped and false is returned without updating the
     * timestamp.
     */
    override fun onTrigger(): Boolean {
        if (AIFrequencyManager.isChatLimitReached()) {
            show(R.string.ai_use_chat_limit)
            return false
        }
        val currentTimeMillis = System.currentTimeMillis()
        val diffTime = currentTimeMillis - lastStartRecognizerTime
        ULog.d(TAG, "diffTime=$diffTime")
        if (lastStartRecognizerTime != 0L && diffTime < 1000) {
            return headphoneSpeechStateLivedata.value == true
        }

        if (parentViewModel?.isChatting() == true) {
            parentViewModel.stopChat()
            return false
        }

        // The timestamp is recorded for both start and stop toggles, so the 1000 ms window also
        // follows a stop.
        lastStartRecognizerTime = currentTimeMillis
        val isRecognition = speechRecognizer.isRecognition()
        val isSpeaking = isRecognition.not()
        ULog.d(TAG,"receiver headphone stop chat isRecognition=$isRecognition now isSpeaking=$isSpeaking")
        if (isSpeaking) {
            parentViewModel?.stopChat()
            startRecognition {
                // The true state is published 500 ms after the recognizer starts, not at once.
                viewModelScope.launch {
                    delay(500)
                    headphoneSpeechStateLivedata.value = true
                }
            }
        } else {
            stopRecognition()
            headphoneSpeechStateLivedata.value = false
        }
        return isSpeaking
    }

    fun cancelRecognition() {
        ULog.d(TAG, "cancelRecognition isCancelRecognizer=$isCancelRecognizer")
        // Repeat cancels are ignored until the flag is reset by the stop callback or by onFinish.
        if (isCancelRecognizer) {
            return
        }
        isCancelRecognizer = true
        stopRecognition()
    }

    /**
     * Resets the flags and both AIFrequencyManager timers, then arms a maximum-duration timer that
     * stops recognition and reports the headphone as off. The recognizer and action start only
     * inside the notifyHeadphoneReadySay callback.
     */
    fun startRecognition(isManual: Boolean = false, action: (() -> Unit)? = null) {
        this.isManual = isManual
        isFinishHandled = false
        AIFrequencyManager.clearAutoSpeechStop()
        AIFrequencyManager.clearMaxSpeechStopTime()
        AIFrequencyManager.checkMaxSpeechStopTime {
            ULog.d(TAG, "达到最大语音识别时间，自动停止")
            stopRecognition()
            headphoneSpeechStateLivedata.value = false
        }
        // The listener is assigned only once, on the first start.
        if (speechRecognizer.listener == null) {
            speechRecognizer.listener = this
        }
        ULog.d(TAG, "startRecognition 1=======")
        AiModelManager.getInstance().notifyHeadphoneReadySay {
            ULog.d(TAG, "notifyHeadphoneReadySay======" )
            speechRecognizer.startRecognition()
            action?.invoke()
        }
    }

    override fun onError(error: Throwable) {
        show(R.string.ai_speech_error)
        headphoneSpeechStateLivedata.value = false
    }

    override fun onFinish() {
        ULog.d(TAG, "onFinish isManual=$isManual isCancelRecognizer=$isCancelRecognizer")
        // A repeat onFinish whose text is already finished and empty only clears the cancel flag.
        // If the content is non-empty, it is handled again.
        if (isFinishHandled && speechTextLiveData.value?.isFinish == true) {     //已经经过该方法又调用了一遍
            if (speechTextLiveData.value?.content.isNullOrEmpty()) {
                isCancelRecognizer = false
                return
            }
        }
        ULog.d(TAG, "onFinish isManual=$isManual isCancelRecognizer=$isCancelRecognizer")
        AIFrequencyManager.clearAutoSpeechStop()
        AIFrequencyManager.clearMaxSpeechStopTime()
        isManual = false
        isFinishHandled = true
        AiModelManager.getInstance().notifyHeadphoneEndSay {
            // Ensures a Text exists so the copy below is not null.
            if (speechTextLiveData.value == null) {
                speechTextLiveData.value = RecognizeResult.Text(isFinish = true)
            }
            // The copy is marked finished. A cancelled result has its content blanked and is
            // flagged with isCancel for observers.
            val speechText = speechTextLiveData.value?.copy(isFinish = true)
            if (isCancelRecognizer) {
                speechText?.content = ""
            }
            speechText?.isCancel = isCancelRecognizer
            speechTextLiveData.value = speechText
            if (!isCancelRecognizer && speechText?.content.isNullOrEmpty().not()) {
                parentViewModel?.sendChatMessage(speechText?.content)
            }
            //发送完重置
            speechText?.content = ""
            isCancelRecognizer = false
        }

    }

    /**
     * Reuses the current Text object, replacing its content and marking it unfinished. When
     * recognition was not started manually, the text goes to checkAutoSpeechStop, whose callback
     * stops recognition and reports the headphone as off.
     */
    override fun onFinalResult(result: RecognizeResult?) {

        var content = result?.result?.text
        ULog.d(TAG, "onFinalResult result=${content}")
        var text = speechTextLiveData.value
        if (text == null) {
            text = RecognizeResult.Text()
        }
        text.content = content
        text.isFinish = false
        speechTextLiveData.value = text
        if (isManual.not()) {
            AIFrequencyManager.checkAutoSpeechStop(content) {
                headphoneSpeechStateLivedata.value = false
                AIFrequencyManager.clearAutoSpeechStop()
                AIFrequencyManager.clearMaxSpeechStopTime()
                stopRecognition()
            }
        }
    }

    fun stopRecognition() {
        speechRecognizer.stopRecognition {
            // The cancel flag clears only when the recognizer's stop callback runs.
            isCancelRecognizer = false
        }
    }

    fun cleared() {
        // Lets an owner run the same teardown as onCleared directly.
        onCleared()
    }

    fun isCancelRecognizing() = isCancelRecognizer

    override fun onCleared() {
        super.onCleared()
        // Clears both timers so neither can fire after the recognizer is released.
        AIFrequencyManager.clearAutoSpeechStop()
        AIFrequencyManager.clearMaxSpeechStopTime()
        speechRecognizer.release()
    }
}
