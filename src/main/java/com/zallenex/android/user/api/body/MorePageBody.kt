/*
 * Shared paging contract in which implementers expose mutable page and size values.
 */
package com.zallenex.android.user.api.body

import com.zallenex.android.common.network.body.RequestBody

/**
 * 更多页面请求body接口
 */
interface MorePageBody : RequestBody{

    var page: Int

    var size: Int
}
