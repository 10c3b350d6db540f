/*
 * Login request with read-only, nullable username and password, kept by @Keep from code shrinking.
 */
package com.zallenex.android.user.api.body

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

@Keep
data class LoginBody(
        val username: String? = null,
        val password: String? = null
) : RequestBody
