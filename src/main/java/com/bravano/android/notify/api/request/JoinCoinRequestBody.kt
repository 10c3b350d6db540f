/*
 * Carries a coin amount, a numeric activity id and an optional activity name as a network request
 * body.
 */
package com.bravano.android.notify.api.request

import com.zallenex.android.common.network.body.RequestBody

data class JoinCoinRequestBody(
    var coin: Int,
    var activityId: Int,
    var activityName: String? = null
) : RequestBody
