/*
 * Decides whether the AI feature may be used. It checks the activation string stored by
 * setAiActiveTime and a free-use duration from the AI service. isUseAi fails when either is
 * missing, when the string lacks the "active:" prefix, or when the free window has passed.
 */
package iot.everlong.tws.tool

import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.more.AiActiveViewModel

object AiUseHelper {

    private const val TAG = "AiUseHelper"

    /**
     * This is the fallback when no AI service exists, and it makes isUseAi fail at the first
     * check.
     */
    private const val DEFAULT_FREE_USE_TIME = (-1).toLong()

    private var activeAiTime: String? = null

    fun isUseAi(): Statue {
        val activeTime = activeAiTime
        val freeUseTime = getFreeUseTime()
        if (activeTime.isNullOrEmpty() || freeUseTime <= 0) {
            return Statue.FAILURE.toMessage(R.string.work_ai_check_active_fail.idToString())
        }
        val isActive = activeTime.startsWith("active:")
        ULog.d(TAG, "isActive=$isActive activeAiTime=$activeTime")
        return if (isActive) {
            val aiFreeTime = with(AiActiveViewModel) { activeTime.getAiActiveTime() }
            // The remaining time is activation time plus free duration minus now: 1000 + 500 -
            // 1400 = 100, which is above 0, so the result is success.
            val offsetTime = aiFreeTime + freeUseTime - System.currentTimeMillis()
            ULog.d(TAG, "freeUseTime=$offsetTime")
            if (offsetTime > 0) {
                Statue.SUCCESS
            } else {
                Statue.FAILURE.toMessage(R.string.work_ai_free_finish.idToString())
            }
        } else {
            Statue.FAILURE.toMessage("AI" + R.string.work_ai_not_active.idToString())
        }
    }

    fun setAiActiveTime(activeTime: String?) {
        synchronized(AiUseHelper::class.java) {
            activeAiTime = activeTime
        }
    }

    private fun getFreeUseTime(): Long {
        return ServiceManager.aiService?.getAiFreeUseTime() ?: DEFAULT_FREE_USE_TIME
    }
}
