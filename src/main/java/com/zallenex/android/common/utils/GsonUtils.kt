package com.zallenex.android.common.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zallenex.android.ulog.ULog

private const val TAG = "GsonUtils"

/**
 * 将[this]转换为[cls]类型对象
 * @receiver String?
 * @param cls Class<T>
 * @return T?
 */
fun <T : Any> String?.fromJson(cls: Class<T>): T? {
    if (this == null) return null
    return try {
        // Parse errors are logged and turned into null instead of thrown.
        mGson.fromJson(this, cls)
    } catch (e: Exception) {
        ULog.e(TAG, e)
        null
    }
}

/**
 * [this]转json
 * @receiver Any?
 * @return String
 */
fun Any?.toJson(): String {
    // Null and serialization failures both give an empty string, so callers cannot tell them
    // apart.
    if (this == null) return ""
    return try {
        mGson.toJson(this)
    } catch (e: Exception) {
        ULog.e(TAG, e)
        ""
    }
}


/**
 * 将[this] json 转换为[TypeToken]对象
 * @receiver String?
 * @return T?
 */
fun <T : Any> String?.fromJson(type: TypeToken<T>): T? {
    if (this == null) return null
    return try {
        mGson.fromJson(this, type.type)
    } catch (e: Exception) {
        ULog.e(TAG, e)
        null
    }
}

/**
 * One Gson instance is shared; Gson is thread-safe once built.
 */
private val mGson: Gson by lazy {
    Gson()
}
