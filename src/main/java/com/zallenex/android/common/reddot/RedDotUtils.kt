/*
 * Keeps one observable integer count per red-dot type string, creating it on first access and
 * sharing it with every caller that names the same type. Counts are set or decreased only through
 * synchronized methods. These write directly on the main thread and post from other threads, so
 * observers are updated on the main thread.
 */
package com.zallenex.android.common.reddot

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.ConcurrentHashMap

/**
 * Des: 新消息红点管理工具
 */
object RedDotUtils {

    private val redDotMap: ConcurrentHashMap<String, MutableLiveData<Int>> by lazy {
        ConcurrentHashMap<String, MutableLiveData<Int>>()
    }

    /**
     * 获取或者新创建这个类型的红点
     */
    private fun getOrCreateRedDotLiveData(redDotType: String): MutableLiveData<Int> {
        // This check-then-insert is only reached through @Synchronized methods, so two threads
        // cannot create separate LiveData objects for one type.
        var redDotLiveData = redDotMap[redDotType]
        if (redDotLiveData == null) {
            redDotLiveData = MutableLiveData()
            redDotMap[redDotType] = redDotLiveData
        }
        return redDotLiveData
    }

    /**
     * 扣减红点条数
     * @param redDotCount 需要扣减的条数
     */
    @Synchronized
    fun decreaseRedDotCount(redDotType: String, redDotCount: Int = 1) {
        val redDotLiveData = getOrCreateRedDotLiveData(redDotType)
        // A count that has never been set reads as null, which getNewRedDotCount treats as 0.
        val newRedDotCount = getNewRedDotCount(redDotLiveData.value, redDotCount)
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            redDotLiveData.postValue(newRedDotCount)
        } else {
            redDotLiveData.value = newRedDotCount
        }
    }

    /**
     * 设置红点条数
     * @param redDotCount 新条数
     */
    @Synchronized
    fun setRedDotCount(redDotType: String, redDotCount: Int) {
        val redDotLiveData = getOrCreateRedDotLiveData(redDotType)
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            redDotLiveData.postValue(redDotCount)
        } else {
            redDotLiveData.value = redDotCount
        }
    }

    private fun getNewRedDotCount(currentCount: Int?, redDotCount: Int): Int {
        val thisRedDotCount = currentCount ?: 0
        // Results are clamped at zero. For example, a current count of 3 decreased by 5 gives -2,
        // which becomes 0, while 5 decreased by 2 gives 3.
        val diff = thisRedDotCount - redDotCount
        return when {
            diff <= 0 -> 0
            else -> diff
        }
    }

    @Synchronized
    fun getRedDotLiveData(redDotType: String): LiveData<Int> {
        return getOrCreateRedDotLiveData(redDotType)
    }
}
