package com.zallenex.android.user.api.body

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

/**
 * 修改密码
 */
@Keep
data class UpdatePasswordBody(
    /**
     * 手机号
     */
    var username: String? = null,

    /**
     * 老密码
     */
    var password_old: String? = null,

    /**
     * 新密码
     */
    var password_new: String? = null
): RequestBody
