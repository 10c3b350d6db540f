/*
 * Request body with a nickname and avatar string, both required and non-null.
 */
package com.zallenex.android.user.api.body

import com.zallenex.android.common.network.body.RequestBody

data class ModifyUserInfoBody(
        //昵称
        var nickName:String,
        //头像
        var avatar:String
) : RequestBody
