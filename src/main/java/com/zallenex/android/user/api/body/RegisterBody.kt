/*
 * Carries registration input as a RequestBody whose four fields are all nullable and default to
 * null, so a caller sets only those it needs.
 */
package com.zallenex.android.user.api.body

import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody

@Keep
data class RegisterBody(

        /**
         * 邮箱
         */
        var email: String? = null,

        /**
         * 手机号
         */
        var mobile: String? = null,

        /**
         * 密码，邮箱注册字段
         */
        var password: String? = null,

        /**
         * 验证码
         */
        var code: String? = null

) : RequestBody
