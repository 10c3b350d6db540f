/*
 * Request body for a paged coin record query, defaulting to page 1, 20 items and sign-in records
 * (type 1).
 */
package com.zallenex.android.user.api.body

import com.zallenex.android.common.network.body.RequestBody

data class CoinListBody(
        var page: Int = 1,
        var size: Int = 20,
        @CoinListBody.RecordTypeRange
        var type: Int = SIGNIN_RECORD_TYPE
) : RequestBody {

    /**
     * Kept only in source, so this marker on type is absent at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RecordTypeRange

    companion object {
        /**
         * 全部
         */
        const val ALL_RECORD_TYPE = 0

        /**
         * 签到记录
         */
        const val SIGNIN_RECORD_TYPE = 1

        /**
         * 消费记录
         */
        const val CONSUME_RECORD_TYPE = 2
    }
}
