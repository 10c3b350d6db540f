/*
 * Request fields for a code, username and password, all nullable and null by default, kept by
 * @Keep from removal or renaming during code shrinking.
 */
package com.zallenex.android.user.api.body

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

@Keep
data class FindBackPasswordBody(
        var code: String? = null,
        var username: String? = null,
        var password: String? = null
) : RequestBody
