/*
 * Carries a verification-code request as a RequestBody: a username plus an operation type and an
 * account type. Each int field carries a source-retained IntDef annotation that lists the
 * companion's constants, so lint flags other literals, but nothing is checked at runtime.
 */
package com.zallenex.android.user.api.body

import androidx.annotation.IntDef
import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep
/**
 * 验证码请求体
 */
data class VerifyCodeBody (

        /**
         * 手机号或邮箱号
         */
        var username: String?,

        /**
         * 请求操作类型
         */
        @property:OpTypeRange
        var type: Int = 0,

        /**
         * 账户类型
         */
        @property:AccTypeRange
        var userNameType: Int = 1

) : RequestBody {

        /**
         * 操作类型范围
         */
        @IntDef(
                OP_REGISTER_TYPE,
                OP_LOGIN_TYPE,
                OP_FORGET_PASSWORD_TYPE
        )
        /**
         * SOURCE retention drops the annotation at compile time, so it only drives lint checks.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class OpTypeRange

        /**
         * 账户类型范围
         */
        @IntDef(
                ACCOUNT_PHONE_TYPE,
                ACCOUNT_EMAIL_TYPE
        )
        /**
         * Same source-only rule as OpTypeRange; userNameType defaults to 1, which is
         * ACCOUNT_PHONE_TYPE.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class AccTypeRange

        /**
         * Operation codes are not in order, since login is 3 and forget-password is 1, so use
         * these names rather than literals; type defaults to 0, OP_REGISTER_TYPE.
         */
        companion object{

                // 注册
                const val OP_REGISTER_TYPE = 0

                // 登录
                const val OP_LOGIN_TYPE = 3

                // 忘记密码
                const val OP_FORGET_PASSWORD_TYPE = 1


                // 手机号
                const val ACCOUNT_PHONE_TYPE = 1

                // 邮箱号
                const val ACCOUNT_EMAIL_TYPE = 0

        }
}
