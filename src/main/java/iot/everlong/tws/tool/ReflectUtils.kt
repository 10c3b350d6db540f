/*
 * Finds a declared field or method on a class or any of its superclasses, then reads or calls it
 * on an object, forcing access to private members. A null receiver, an empty name or a failed
 * lookup gives null.
 */
package iot.everlong.tws.tool

import java.lang.reflect.Field
import java.lang.reflect.Method

fun Class<*>?.getClassField(fieldName: String?): Field? {

    this ?: return null
    if (fieldName.isNullOrEmpty()) {
        return null
    }

    return try {
        this.getDeclaredField(fieldName)
    } catch (e: Exception) {
        // Any lookup failure moves up one superclass, and past Object the receiver becomes null,
        // which ends the search with null.
        this.superclass?.getClassField(fieldName)
    }
}

fun Class<*>?.getClassMethod(methodName: String?, vararg paramTypes: Class<*>): Method? {

    this ?: return null
    if (methodName.isNullOrEmpty()) {
        return null
    }

    return try {
        this.getDeclaredMethod(methodName, *paramTypes)
    } catch (e: Exception) {
        this.superclass.getClassMethod(methodName, *paramTypes)
    }
}

fun Any?.getFieldValue(fieldName: String?): Any? {

    this ?: return null
    val f = this.javaClass.getClassField(fieldName) ?: return null

    if (!f.isAccessible) {
        f.isAccessible = true
    }

    return f.get(this)
}

/**
 * [params] pairs each parameter's type with its value, in the method's parameter order.
 */
@JvmOverloads
fun Any?.runMethod(methodName: String?, params: List<Pair<Class<*>, Any>> = emptyList()): Any? {
    this ?: return null
    val f = this.javaClass.getClassMethod(methodName, *params.map { it.first }.toTypedArray()) ?: return null

    if (!f.isAccessible) {
        f.isAccessible = true
    }

    // Exceptions thrown by invoke are not caught here and reach the caller.
    return f.invoke(this, *params.map { it.second }.toTypedArray())
}
