package com.zallenex.android.user.api.body

/**
 * 搜索用户请求体
 */
data class SearchUserBody(

        /**
         * 用户Id
         */
        var userId: Int = 0,

        /**
         * 用户昵称
         */
        var keyword: String? = null
)
