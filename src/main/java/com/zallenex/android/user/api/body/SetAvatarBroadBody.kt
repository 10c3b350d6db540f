package com.zallenex.android.user.api.body

/**
 * 设置展示在广场的头像框
 */
data class SetAvatarBroadBody(
        /**
         * 头像框id
         */
        var avatarFrameId: Int
)
