/*
 * Publishes a topic with title, content and image links; type defaults to 0, a live message.
 */
package com.zallenex.android.discussion.api.request

import com.zallenex.android.common.network.body.RequestBody

data class PublishPostRequestBody (
    var title: String? = null,    // 话题标题
    var content: String? = null,  // 话题内容
    var urls: String? = null,     // 图片链接
    var type: Int = 0             // 0: 实时消息, 1: 记忆胶囊
) : RequestBody
