/*
 * Carries a third-party login request as a RequestBody; type holds one of the companion's platform
 * constants, checked only by lint through the source-retained ThirdLoginTypeRange, while the other
 * fields stay nullable.
 */
package com.zallenex.android.user.api.body

import androidx.annotation.IntDef
import androidx.annotation.Keep
import com.zallenex.android.common.network.body.RequestBody
import kotlin.annotation.AnnotationRetention

@Keep
data class ThirdLoginBody(

    /**
     * 注册平台类型
     */
    @ThirdLoginTypeRange
    var type: Int = 0,

    /**
     * 第三方登录id
     */
    var thirdOpenid: String? = null,

    /**
     * 头像
     */
    var avatar: String? = null,

    /**
     * 昵称
     */
    var nickName: String? = null
): RequestBody{

    /**
     * 第三方登录类型范围
     */
    @IntDef(WECHAT, QQ)
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class ThirdLoginTypeRange

    /**
     * These values feed ThirdLoginTypeRange; type defaults to 0, which is WECHAT.
     */
    companion object {

        /**
         * 微信
         */
        const val WECHAT = 0

        /**
         * QQ
         */
        const val QQ = 1
    }
}
