/*
 * Drives streamed text-to-speech playback and keeps an on/off switch saved in local storage.
 * toggleTTS builds one StreamAudioPlayer tied to viewModelScope on first use, and its listener
 * turns playback events into ttsPlaybackStatusLiveData values. onLoadData reads the saved switch,
 * forces it on while the app is in the background, then calls toggleTTS. Text goes in through
 * addText, and requestTtsConnect connects only while the switch is on. disconnectTts, onCleared
 * and cleared stop or release the player.
 */
package com.zallenex.android.ai.viewmodle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.zallenex.android.ai.stream.AdvancedAudioPlayer
import com.zallenex.android.ai.stream.StreamAudioPlayer
import com.zallenex.android.ai.tts.TTSManager
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.storage.globalLocalStorage
import com.zallenex.android.common.utils.isAppInForeground
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog

class TTSViewModel : AbstractViewModel() {
    companion object {
        private const val TAG = "TTSViewModel"
        private const val KEY_TTS_SWITCH = "tts_switch"
    }

    private var audioPlayer: StreamAudioPlayer? = null
    private var isTTSInitialized = false

    val ttsSwitchLiveData by lazy { UnPeekLiveData<Boolean>() }

    val ttsPlaybackStatusLiveData by lazy { MutableLiveData<Statue>() }

    private fun initTTSService() {
        // The flag is set before the player is built, so a repeated call never creates a second
        // player.
        if (isTTSInitialized) return
        isTTSInitialized = true

        audioPlayer = StreamAudioPlayer(viewModelScope).apply {
            setPlaybackStateListener(object : StreamAudioPlayer.PlaybackStateListener {
                override fun onPlaybackStateChanged(state: AdvancedAudioPlayer.PlaybackState) {
                    when (state) {
                        AdvancedAudioPlayer.PlaybackState.PLAYING -> {
                            ULog.d(TAG, "RUNNING=========")
                            // postValue can be called from any thread, but the other methods here
                            // use setValue and so must run on the main thread.
                            ttsPlaybackStatusLiveData.postValue(Statue.RUNNING)
                        }

                        AdvancedAudioPlayer.PlaybackState.ERROR -> {
                            ttsPlaybackStatusLiveData.postValue(Statue.STOPPED)
                        }

                        else -> {}
                    }
                }

                override fun onPlaybackCompleted() {
                    ttsPlaybackStatusLiveData.postValue(Statue.STOPPED)
                }

                override fun onPlaybackError(message: String) {
                    ttsPlaybackStatusLiveData.postValue(Statue.STOPPED)
                }

                // A buffer underrun leaves the status as it is.
                override fun onBufferUnderrun() {
                }
            })
        }
    }

    /**
     * This does nothing until toggleTTS has built the player. Passing isProcessing marks the
     * status RUNNING at once, without waiting for a PLAYING event.
     */
    fun addText(content: String?, reasoningContent: Boolean = false,isProcessing:Boolean =false) {
        audioPlayer?.addText(content, reasoningContent,isProcessing)
        if (isProcessing) {
            ttsPlaybackStatusLiveData.value = (Statue.RUNNING)
        }
    }

    fun disconnectTts(){
        audioPlayer?.disconnectTts()
        ttsPlaybackStatusLiveData.value = (Statue.STOPPED)
    }

    override fun onCleared() {
        super.onCleared()
        audioPlayer?.release()
        audioPlayer = null
    }

    override fun onLoadData() {
        val storedSwitch = globalLocalStorage.getBoolean(KEY_TTS_SWITCH, true)
        var isSwitch = storedSwitch
        // Only a stored "off" is overridden, and only while the app is not in the foreground.
        if (!isSwitch && !isAppInForeground()) {
            isSwitch = true
        }
        if (isAppInForeground())
            ttsSwitchLiveData.value = (isSwitch)
        toggleTTS(isSwitch)
        // toggleTTS has just saved the forced value, so this writes the earlier stored value back,
        // keeping the forced "on" out of storage.
        if (isSwitch != storedSwitch) {
            globalLocalStorage.put(KEY_TTS_SWITCH, storedSwitch)
        }
        ttsPlaybackStatusLiveData.value = Statue.STOPPED
    }

    fun requestTtsConnect() {
        if (isTtsSwitchState()) {
            audioPlayer?.requestTtsConnect()
            // START lasts until the player reports PLAYING, which the listener turns into RUNNING.
            ttsPlaybackStatusLiveData.value = (Statue.START)
        }
    }

    @JvmOverloads
    fun toggleTTS(isSwitch: Boolean? = null) {
        if (!isTTSInitialized) {
            initTTSService()
            if (!isTTSInitialized) return
        }

        // A null argument flips the current switch. An unset switch reads as off, so the first
        // null call turns it on.
        val b = isSwitch ?: !isTtsSwitchState()
        ttsSwitchLiveData.value = (b)
        globalLocalStorage.put(KEY_TTS_SWITCH, b)

        if (!b) {
            disconnectTts()
        }
    }

    /**
     * This releases the player, but isTTSInitialized stays true, so toggleTTS will not build a new
     * one.
     */
    fun cleared() {
        onCleared()
    }

    fun finishSession() {
        TTSManager.finishSession()
    }

    /**
     * Reads STOPPED when no status has been set yet.
     */
    val ttsPlaybackStatus: Statue
        get() = ttsPlaybackStatusLiveData.value ?: Statue.STOPPED

    fun isTtsPlaying(): Boolean {
        return ttsPlaybackStatusLiveData.value == Statue.RUNNING
    }

    fun isTtsSwitchState(): Boolean {
        return ttsSwitchLiveData.value ?: false
    }

}
