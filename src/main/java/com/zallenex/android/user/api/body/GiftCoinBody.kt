/*
 * Holds a required receiver id and coin count, and does not implement RequestBody.
 */
package com.zallenex.android.user.api.body

data class GiftCoinBody(
    /**
     * 接收方id
     */
    var receiveId: Int,
    /**
     * 充值币数量
     */
    var coin: Int
)
