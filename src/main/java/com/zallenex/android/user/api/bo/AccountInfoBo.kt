/*
 * Pairs a user profile with a token string; clean() resets both to null in place.
 */
package com.zallenex.android.user.api.bo

data class AccountInfoBo(
    var userInfo: UserInfoBo? = null,
    var token: String? = null
) {
    fun clean() {
        userInfo = null
        token = null
    }
}
