/*
 * Status constants carrying mutable info; toMessage overwrites it on the shared constant.
 */
package com.zallenex.android.user.statue

enum class Statue (var info: String? = null) {
    START,
    ERROR,
    SUCCESS,
    FAIL,
    EXIST,
    FAILURE,
    NOT_LOGIN;

    fun toMessage(info: String?): Statue {
        this.info = info
        return this
    }
}
