/*
 * Status values that can carry an optional message and payload. Each constant holds mutable `info`
 * and `other` fields that are set through `toMessage`.
 */
package com.zallenex.android.common.status

enum class Statue(info: String? = null, other: Any? = null) {
    NONE, START, ERROR, SUCCESS, FAIL, EXIST, FAILURE, AWAIT, NOT_LOGIN, STOPPED, STOPPING, RUNNING, SENDING, ACTIVATING;

    var info: String? = info
    var other: Any? = other

    /**
     * Enum constants are single shared instances, so this overwrites `info` and `other` for every
     * holder of the constant until the next call. It returns the same constant so that callers can
     * chain it.
     */
    fun toMessage(info: String? = null, other: Any? = null): Statue {
        this.info = info
        this.other = other
        return this
    }

}
