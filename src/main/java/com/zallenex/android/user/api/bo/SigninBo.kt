/*
 * Holds one coin count, which defaults to zero when not supplied.
 */
package com.zallenex.android.user.api.bo

data class SigninBo (
        var coin : Int = 0
)
