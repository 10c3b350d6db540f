/*
 * Wraps one lazily built, shared Gson instance in extension functions for parsing and writing
 * JSON. Every helper returns null for a null receiver or when Gson throws, so malformed input
 * never escapes as an exception.
 */
package com.zallenex.android.apk.updater.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * json序列化辅助方法
 */
val sGson: Gson by lazy { Gson() }

/**
 * fromJson 解析
 */
inline fun <reified T> String?.fromJson(): T? {
    if (this == null) return null
    return try {
        // T::class.java drops generic arguments, so for a type such as List<Foo> use the TypeToken
        // overload instead.
        sGson.fromJson(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

/**
 * fromJson 解析
 */
fun <T> String?.fromJson(cls: Class<T>): T? {
    if (this == null) return null
    return try {
        sGson.fromJson(this, cls)
    } catch (e: Exception) {
        null
    }
}

/**
 * fromJson 解析
 * @receiver 需要解析的json
 * @param typeToken 需要序列化的类型
 */
fun <T> String?.fromJson(typeToken: TypeToken<T>): T? {
    if (this == null) return null
    return try {
        // typeToken.type keeps the full generic type, so a TypeToken<List<Foo>> parses each
        // element as Foo.
        sGson.fromJson<T>(this, typeToken.type)
    } catch (e: Exception) {
        null
    }
}

/**
 * 序列化成Json字符串
 * @receiver 需要序列化的对象
 * @return 序列化完成的json字符串
 */
fun Any?.toJson(): String? {
    if (this == null) return null
    return try {
        sGson.toJson(this)
    } catch (e: Exception) {
        null
    }
}
