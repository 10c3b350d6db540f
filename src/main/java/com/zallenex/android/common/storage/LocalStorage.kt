/*
 * Implements `Storage` on top of a private `SharedPreferences` file named at construction. Writes
 * go through `putValue`, which picks the typed editor call by the runtime type of the value. JSON
 * objects are serialized with Gson into a string entry and parsed back on read. Every preference
 * access catches exceptions, logs them, and falls back to a default or null instead of throwing.
 */
package com.zallenex.android.common.storage

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zallenex.android.common.utils.globalContext
import com.zallenex.android.ulog.ULog

class LocalStorage(
    private val preferencesName: String
) : Storage {

    /**
     * The preferences file is opened on first use, so `globalContext` must already be available by
     * then.
     */
    private val preferencesOp: SharedPreferences by lazy {
        globalContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Runs `action` on a fresh editor and then calls the asynchronous `apply`. If `action` throws,
     * the exception is logged and the edit is discarded without being written.
     */
    private fun editApply(action: (editor: SharedPreferences.Editor) -> Unit) {
        try {
            preferencesOp.edit()?.apply {
                action.invoke(this)
                apply()
            }
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
        }
    }

    @SuppressLint("ApplySharedPref")
    private fun editCommit(action: (editor: SharedPreferences.Editor) -> Unit) {
        try {
            preferencesOp.edit()?.apply {
                action.invoke(this)
                commit()
            }
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
        }
    }

    override fun clear(key: String, isApply: Boolean) {
        if (isApply) {
            editApply { it.remove(key) }
        } else {
            editCommit { it.remove(key) }
        }
    }

    /**
     * Reads the string stored under `key`. A missing key yields the empty-string default of
     * `getString`, which makes this return null, as it also does when Gson parsing fails.
     */
    override fun <T> fromJson(key: String, cls: Class<T>, defaultValue: T?): T? {
        val valueJson = getString(key)
        ULog.d("ApiServiceManager", "key=$key valueJson=$valueJson")
        if (valueJson.isNullOrEmpty()) {
            ULog.d(TAG, "key=$key valueJson=$valueJson")
            return null
        }
        return try {
            gson.fromJson(valueJson, cls)
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
            null
        }
    }

    /**
     * If the stored entry has a different type, the lookup throws. That exception is logged and
     * the caller's `defaultValue` is returned. The same pattern holds for the other typed getters.
     */
    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        var defaultValue = defaultValue
        try {
            defaultValue = preferencesOp.getBoolean(key, defaultValue)
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
        }
        return defaultValue
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        var defaultValue = defaultValue
        try {
            defaultValue = preferencesOp.getFloat(key, defaultValue)
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
        }
        return defaultValue
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        var defaultValue = defaultValue
        try {
            defaultValue = preferencesOp.getInt(key, defaultValue)
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
        }
        return defaultValue
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        var defaultValue = defaultValue
        try {
            defaultValue = preferencesOp.getLong(key, defaultValue)
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
        }
        return defaultValue
    }

    override fun getString(key: String, defaultValue: String?): String? {
        var defaultValue = defaultValue
        try {
            defaultValue = preferencesOp.getString(key, defaultValue)
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
        }
        return defaultValue
    }

    override fun getStringSet(key: String): Set<String?>? {
        return try {
            preferencesOp.getStringSet(key, null)
        } catch (exception: Exception) {
            ULog.e(TAG, exception)
            null
        }
    }

    override fun put(key: String, value: Any?) {
        ULog.d("ApiServiceManager", "put key=$key value=$value")
        putValue(key, value)
    }

    /**
     * A null value writes nothing, so any existing entry is kept. By contrast, `put(key, null)`
     * clears the key.
     */
    override fun putJson(key: String, value: Any?) {
        if (value != null) {
            try {
                put(key, gson.toJson(value))
            } catch (exception: Exception) {
                ULog.e(TAG, exception)
            }
        } else {
            ULog.d(TAG, "key=$key value is null")
        }
    }

    /**
     * Maps the runtime type of `value` to an editor call. For example, `put("k", 2.5)` takes the
     * `Double` branch and stores 2.5f, which is readable through `getFloat`.
     */
    private fun putValue(key: String, value: Any?) {
        editApply { editor: SharedPreferences.Editor ->
            when (value) {
                null -> {
                    // For `SharedPreferences`, a null string value removes the key.
                    editor.putString(key, null)
                }
                is Boolean -> {
                    editor.putBoolean(key, value)
                }
                is Float -> {
                    editor.putFloat(key, value)
                }
                is Int -> {
                    editor.putInt(key, value)
                }
                is String -> {
                    editor.putString(key, value)
                }
                is Set<*> -> {
                    editor.putStringSet(key, value as? Set<String>)
                }
                is Long -> {
                    editor.putLong(key, value)
                }
                is Double -> {
                    // SharedPreferences has no double type, so doubles are stored as floats
                    editor.putFloat(key, value.toFloat())
                }
                else -> {
                    // This throws inside the `editApply` action, so it is caught and logged there,
                    // and nothing is stored.
                    throw IllegalArgumentException("key=$key value=$value value type error")
                }
            }
        }
    }

    companion object {
        private const val TAG = "Preferences"
    }
}
