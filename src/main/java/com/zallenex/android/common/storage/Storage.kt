/*
 * Key-value storage contract with typed getters that fall back to defaults, a generic put, and
 * JSON object helpers.
 */
package com.zallenex.android.common.storage

interface Storage {
    fun put(key: String, value: Any?)
    fun <T> fromJson(key: String, cls: Class<T>, defaultValue: T? = null): T?
    fun putJson(key: String, value: Any?)
    fun getFloat(key: String, defaultValue: Float = 0F): Float
    /**
     * A missing int reads as -1 by default, while the other numeric types default to 0.
     */
    fun getInt(key: String, defaultValue: Int = -1): Int
    fun getLong(key: String, defaultValue: Long = 0): Long
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
    fun getString(key: String, defaultValue: String? = ""): String?
    fun getStringSet(key: String): Set<String?>?
    fun clear(key: String, isApply: Boolean = true)
}
