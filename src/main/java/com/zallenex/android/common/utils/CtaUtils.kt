/*
 * Caches whether the privacy policy has been accepted, loading it once from global storage. If
 * that flag is false, a non-empty legacy policy entry in history storage counts as acceptance and
 * is saved back under the new key. Writes update the cache under the same lock and always persist
 * the value.
 */
package com.zallenex.android.common.utils

import com.zallenex.android.common.storage.getGlobalLocalStorage
import com.zallenex.android.common.storage.getHistoryLocalStorage
import com.zallenex.android.ulog.ULog

/**
 * CTA合规工具类
 */
object CtaUtils {
    private const val TAG = "CtaUtils"

    /** CTA是否已过 */
    @Volatile
    private var isCtaPass: Boolean? = null

    /**
     * 是否通过了CTA隐私协议等策略
     */
    @JvmStatic
    fun isCtaPass(): Boolean {
        ULog.d(TAG, "isCtaPass=$isCtaPass")
        // Fast path with no lock once the value is cached.
        if (isCtaPass != null) {
            return isCtaPass ?: false
        }
        synchronized(this) {
            isCtaPass = getGlobalLocalStorage().getBoolean(KEY_CTA, false)
            ULog.d(TAG, "get isCtaPass=$isCtaPass")
            // A stored false may only mean that an older record exists under the history key and
            // has not been carried over yet.
            if (isCtaPass == false) {
                // 如果还没获取到历史的CTA标记，就直接判断一下是否已经有历史标记，若有，则直接标记为已通过
                val historyCtaStatue =
                    getHistoryLocalStorage().fromJson(KEY_HISTORY_PRIVACY_POLICY_KEY, String::class.java)
                if (!historyCtaStatue.isNullOrEmpty()) {
                    isCtaPass = true
                }
                ULog.d(TAG, "get history historyCtaStatue=$historyCtaStatue isCtaPass=$isCtaPass")
                if (isCtaPass == true) {
                    // The cache is already true here, so only storage is written.
                    setCtaStatue(true, false)
                }
            }
        }

        return isCtaPass ?: false
    }

    /**
     * 设置CTA合规的通过状态
     */
    @JvmStatic
    fun setCtaStatue(isPass: Boolean, isUpdateMemory: Boolean = true) {
        // When false, only storage changes, and a value that is already cached is kept.
        if (isUpdateMemory) {
            synchronized(this) {
                isCtaPass = isPass
            }
        }
        getGlobalLocalStorage().put(KEY_CTA, isPass)
    }

    private const val KEY_HISTORY_PRIVACY_POLICY_KEY = "PrivacyPolicy"
    private const val KEY_CTA = "cmm_cta_241019"
}
