/*
 * Counts daily chat uses against a limit and schedules two delayed speech-stop callbacks, with the
 * limits and delays taken from a frequency config fetched from the server. Each setting getter
 * first calls checkConfig, which starts the background fetch while no config is in memory. A
 * getter returns the value stored locally by an earlier fetch, then the in-memory config, then a
 * fixed default. The use count is stored as date and count, so it starts over on a new day. Both
 * timers post to a main-thread Handler, and the clear methods cancel them.
 */
package com.zallenex.android.ai.utils

import android.os.Handler
import android.os.Looper
import com.zallenex.android.ai.api.ApiService
import com.zallenex.android.ai.model.AiFrequencyConfigModel
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.storage.getGlobalLocalStorage
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

object AIFrequencyManager {
    private const val TAG = "AIFrequencyManager"

    /**
     * Config times are multiplied by this before being passed to postDelayed, which takes
     * milliseconds, so the config counts seconds.
     */
    private const val TIME_UNIT = 1000L

    // Stored use count has the form "<date>#<count>"; returns the next value, or null once the daily limit is hit.
    private fun calChatLimit(): String? {
        val today = System.currentTimeMillis().toFormatStr()
        // A missing value or one without "#" counts as no use yet.
        val (date, useLimit) = getGlobalLocalStorage().getString(KEY_DAILY_CHAT_USE_COUNT, "")?.let {
            if (it.contains("#")) {
                val list = it.split("#")
                list[0] to list[1]
            } else {
                "" to "0"
            }
        } ?: ("" to "0")
        // A count stored on an earlier day is ignored, so usage resets at the first call of a new
        // day.
        val currentCount = if (date == today) {
            useLimit.toIntOrNull() ?: 0
        } else 0
        val maxChatCount = getDailyChatCount()

        ULog.d(
            TAG,
            "maxChatCount=${maxChatCount} currentCount=${currentCount} today=${today}"
        )

        // Example: with a limit of 3, a stored count of 2 for today gives today#3, and a count of
        // 3 gives null. With the fallback limit of 0, every call returns null.
        if (currentCount >= maxChatCount) {
            return null
        }

        return "${today}#${currentCount + 1}"
    }

    fun incChatLimitCount() {
        // Nothing is written once the limit is reached, so the stored count never goes past the
        // limit.
        calChatLimit()?.let {
            getGlobalLocalStorage().put(KEY_DAILY_CHAT_USE_COUNT, it)
        }
    }

    fun isChatLimitReached(): Boolean {
        // Only reads the count, so checking does not use up a chat.
        return calChatLimit() == null
    }

    private var mLastSpeechText: String? = null
    private var mAutoSpeechStopRunnable: DelayRunnableWrapper? = null
    private var mMaxSpeechStopRunnable: DelayRunnableWrapper? = null

    fun checkAutoSpeechStop(text: String?, action: () -> Unit) {
        if (!getAutoSpeechStopSwitch().also {
            ULog.d(TAG, "autoSpeechStopSwitch=$it")
        }) {
            clearAutoSpeechStop()
            return
        }
        ULog.d(
            TAG, "text=$text mLastSpeechText=$mLastSpeechText"
        )
        // A new text cancels any pending stop and only records the text. The timer is armed only
        // when the same text arrives again on a later call.
        if (text != mLastSpeechText) {
            mLastSpeechText = text
            clearAutoSpeechStop()
            return
        }
        // If a timer is already pending, only its callback is swapped and the countdown is not
        // restarted.
        mAutoSpeechStopRunnable?.action = action
        mAutoSpeechStopRunnable ?: run {
            clearAutoSpeechStop()

            val autoSpeechStopTime = getAutoSpeechStopTime() * TIME_UNIT
            ULog.d(
                TAG,
                "checkAutoSpeechStop autoSpeechStopTime=${autoSpeechStopTime}"
            )
            // A zero delay leaves no timer armed. The return exits checkAutoSpeechStop, not just
            // the run block.
            if (autoSpeechStopTime <= 0) {
                return
            }

            mAutoSpeechStopRunnable = DelayRunnableWrapper(action)
            // Example: the default of 5 gives a 5000 ms delay.
            delayHandler.postDelayed(mAutoSpeechStopRunnable!!, autoSpeechStopTime)
        }
    }

    fun checkMaxSpeechStopTime(action: () -> Unit) {
        val maxSpeechStopTime = getMaxSpeechStopTime() * TIME_UNIT

        if (mMaxSpeechStopRunnable == null) {
            mMaxSpeechStopRunnable = DelayRunnableWrapper()
        }
        mMaxSpeechStopRunnable?.action = action
        mMaxSpeechStopRunnable?.let {
            // The same wrapper is removed and posted again, so each call restarts the full
            // countdown: 60000 ms by default.
            delayHandler.removeCallbacks(it)
            delayHandler.postDelayed(it, maxSpeechStopTime)
        }
    }

    fun clearAutoSpeechStop() {
        mAutoSpeechStopRunnable?.let {
            delayHandler.removeCallbacks(it)
        }
        mAutoSpeechStopRunnable = null
    }

    fun clearMaxSpeechStopTime() {
        mMaxSpeechStopRunnable?.let {
            delayHandler.removeCallbacks(it)
            mMaxSpeechStopRunnable = null
        }
    }

    /**
     * A mutable action lets a pending callback be replaced while the same instance stays posted,
     * which removeCallbacks needs to find it.
     */
    private class DelayRunnableWrapper(var action: (() -> Unit)? = null) : Runnable {
        override fun run() {
            action?.invoke()
        }
    }

    fun getFreeUseTime(): Int {
        checkConfig()

        return getGlobalLocalStorage().getInt(KEY_FREE_USE_TIME, -1).takeIf {
            it >= 0
        } ?: aiConfig?.freeUseTime ?: 1
    }

    private fun getDailyChatCount(): Int {
        checkConfig()

        return getGlobalLocalStorage().getInt(KEY_DAILY_CHAT_COUNT, -1).takeIf {
            it >= 0
        } ?: aiConfig?.dailyChatCount ?: 0
    }

    private fun getAutoSpeechStopSwitch(): Boolean {
        checkConfig()

        // Only a stored true wins. A stored false falls through to the config value.
        return getGlobalLocalStorage().getBoolean(KEY_AUTO_SPEECH_STOP_SWITCH, false).takeIf {
            it
        } ?: aiConfig?.autoSpeechStopSwitch ?: false
    }

    private fun getAutoSpeechStopTime(): Long {
        checkConfig()


        return getGlobalLocalStorage().getLong(KEY_AUTO_SPEECH_STOP_TIME, -1).takeIf {
            it >= 0
        } ?: aiConfig?.autoSpeechStopTime ?: 5L
    }

    private fun getMaxSpeechStopTime(): Long {
        checkConfig()

        return getGlobalLocalStorage().getLong(KEY_MAX_SPEECH_STOP_TIME, -1).takeIf {
            it >= 0
        } ?: aiConfig?.maxSpeechStopTime ?: 60L
    }

    private fun checkConfig() {
        if (aiConfig == null) {
            updateAiFreguencyConfig()
        }
    }

    fun updateAiFreguencyConfig() {
        if (aiConfig != null) {
            return
        }
        // This flag blocks a second fetch while one is still running. onCompletion clears it, so a
        // failed fetch can be tried again on the next getter call.
        if (isUpdatingConfig) {
            return
        }
        isUpdatingConfig = true
        // The fetch is asynchronous, so the getter that started it still gets the stored value or
        // the default.
        CoroutineScope(Dispatchers.IO).launch {
            ApiServiceManager.getApiService(ApiService::class.java).requestFrequencyConfig().catch {
                ULog.d(TAG, it.stackTraceToString())
            }.onCompletion {
                isUpdatingConfig = false
            }.collectLatest {
                synchronized(AIFrequencyManager::class.java) {
                    // Once aiConfig is set, later calls return early and the config is not fetched
                    // again while it stays in memory.
                    aiConfig = it
                    configToSp(it)
                }
            }
        }
    }

    internal var isUpdatingConfig: Boolean = false
    internal var aiConfig: AiFrequencyConfigModel? = null

    /**
     * Saves each config field under the keys the getters read first, so the values carry over
     * after the in-memory config is gone.
     */
    internal fun configToSp(it: AiFrequencyConfigModel) {
        getGlobalLocalStorage().apply {
            put(KEY_DAILY_CHAT_COUNT, it.dailyChatCount)
            put(KEY_FREE_USE_TIME, it.freeUseTime)
            put(KEY_AUTO_SPEECH_STOP_SWITCH, it.autoSpeechStopSwitch)
            put(KEY_AUTO_SPEECH_STOP_TIME, it.autoSpeechStopTime)
            put(KEY_MAX_SPEECH_STOP_TIME, it.maxSpeechStopTime)
        }
    }


    private const val KEY_DAILY_CHAT_COUNT = "ai#config#daily_chat_count"
    private const val KEY_FREE_USE_TIME = "ai#config#free_use_time"
    /**
     * Unlike the other keys, configToSp never writes this one. It holds the running use counter.
     */
    private const val KEY_DAILY_CHAT_USE_COUNT = "ai#config#daily_chat_use_count"
    private const val KEY_AUTO_SPEECH_STOP_SWITCH = "ai#config#auto_speech_stop_switch"
    private const val KEY_AUTO_SPEECH_STOP_TIME = "ai#config#auto_speech_stop_time"
    private const val KEY_MAX_SPEECH_STOP_TIME = "ai#config#max_speech_stop_time"

    /**
     * Using the main looper means every speech-stop action runs on the main thread.
     */
    private val delayHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
}
