package com.zallenex.android.user.api.body

/**
 * 更多页面请求body
 */
data class NormalMorePageBody(
        override var page: Int = 0,
        override var size: Int = 10
) : MorePageBody
