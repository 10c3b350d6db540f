/*
 * Paging and sorting parameters for topic requests, starting at page 0 with size 20 and sorted by
 * creation time.
 */
package com.zallenex.android.discussion.api.request

import androidx.annotation.IntDef
import com.zallenex.android.common.network.body.RequestBody

data class TopicRequestBody(
        var page: Int = 0,
        var size: Int = 20,
        var orderType: Int = CREATE_TIME_TYPE,
//        创建时间 [0]，评论数 [1]，点赞数[2]
        var topicId: String? = null,
        var commentId: String? = null,
        var id: Int = 0,
        var type: Int = 0
                        ): RequestBody{
    /**
     * Allowed orderType values; the property defaults to CREATE_TIME_TYPE.
     */
    companion object {
        const val CREATE_TIME_TYPE = 0
        const val COMMENT_NUM_TYPE = 1
        const val LIKE_NUM_TYPE = 2
    }
    /**
     * SOURCE retention means only lint checks these values, and the annotation is absent at
     * runtime.
     */
    @IntDef(CREATE_TIME_TYPE, COMMENT_NUM_TYPE, LIKE_NUM_TYPE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class OrderType
}
