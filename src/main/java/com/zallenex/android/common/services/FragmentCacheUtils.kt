/*
 * Holds fragments in a process-wide map under the caller's key plus a fixed prefix. A fragment
 * that is already stored is never added again.
 */
package com.zallenex.android.common.services

import androidx.fragment.app.Fragment
import java.util.HashMap

/**
 * Des: fragment缓存管理工具
 */
object FragmentCacheUtils {

    private const val KEY_PREFIX = "com.zallenex.android.common.services#"

    /**
     * Keys and values are both held strongly here.
     */
    private val cacheMap by lazy { HashMap<String, Fragment>() }

    /**
     * 缓存fragment，已缓存过的同一个fragment不会重复放入
     */
    fun putCache(key: String, fragment: Fragment) {
        // containsValue scans every entry, so a fragment stored under one key is refused under any
        // other key.
        if (cacheMap.containsValue(fragment)) {
            return
        }
        cacheMap[KEY_PREFIX + key] = fragment
    }

    /**
     * 从缓存中获取fragment，没有则返回null
     */
    fun getFragment(key: String): Fragment? {
        return cacheMap[KEY_PREFIX + key]
    }
}
