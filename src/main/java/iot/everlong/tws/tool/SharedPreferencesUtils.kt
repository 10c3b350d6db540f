/*
 * Thin wrappers that save and read values by key through one AppDataStore, which is created lazily
 * from the application instance on first use.
 */
package iot.everlong.tws.tool

import com.google.gson.reflect.TypeToken
import iot.everlong.tws.BaseApplication

/**
 * 获取对象
 */
inline fun <reified T> getObjFromSp(key: String): T? {
    // T::class.java drops type arguments, so generic types such as lists need the TypeToken
    // overload.
    return sAppData.getByClass(key, T::class.java)
}

/**
 * 获取对象
 */
fun <T> getObjFromSp(key: String, typeToken: TypeToken<T>): T? {
    return sAppData.getByType(key, typeToken)
}

/**
 * 保存到 sp
 */
fun Any?.toSave(key: String) {
    sAppData.putObject(key, this)
}

fun String?.toSaveSp(key: String) {
    sAppData.putString(key, this)
}

fun Boolean.toSaveSp(key: String) {
    sAppData.putPrimitive(key, this)
}

/**
 * The receiver string is the key.
 */
fun String.getBooleanFromSp(defaultValue: Boolean = false): Boolean {
    return sAppData.getBoolean(this, defaultValue)
}

fun getStringFromSp(key: String, defaultValue: String? = null): String? {
    return sAppData.getString(key, defaultValue)
}

val sAppData by lazy { AppDataStore(BaseApplication.getInstance()) }
