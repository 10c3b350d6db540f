/*
 * Stores a boolean measuring flag per command type in globalLocalStorage. CommandBusUtils writes
 * the flag after a successful command, and reads return false when nothing is stored.
 */
package com.zallenex.android.health.utils

import com.zallenex.android.common.storage.globalLocalStorage
import com.zallenex.android.ulog.ULog

object MeasuringStateUtils {
    private const val TAG = "MeasuringStateUtils"
    private const val KEY_MEASURING_STATE = "health_measuring_state_"
    /**
     * A null type gives the key "health_measuring_state_null".
     */
    private fun buildKey(type: String?): String {
        return KEY_MEASURING_STATE + type
    }

    /**
     * Only the "71" and "72" flags are reset, and other types keep their stored values.
     */
    fun clearMeasuringState() {
        ULog.d(TAG, "clearMeasuringState start")
        setMeasuringState("71", false)
        setMeasuringState("72", false)
    }

    fun getMeasuringState(type: String?): Boolean {
        val cacheKey = buildKey(type)
        val measuringState = globalLocalStorage.getBoolean(cacheKey, false)
        ULog.d(TAG, "getMeasuringState cacheKey=$cacheKey measuringState=$measuringState")
        return measuringState
    }


    fun setMeasuringState(type: String?, state: Boolean) {
        val cacheKey = buildKey(type)
        ULog.d(TAG, "setMeasuringState cacheKey=$cacheKey measuringState=$state")
        globalLocalStorage.put(cacheKey, state)
    }
}
