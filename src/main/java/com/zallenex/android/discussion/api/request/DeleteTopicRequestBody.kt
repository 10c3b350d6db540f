package com.zallenex.android.discussion.api.request

import com.zallenex.android.common.network.body.RequestBody

/**
 * With type 1 only deleteId counts, and with type 2 only deletesIds counts, as comma-joined IDs.
 */
data class DeleteTopicRequestBody (
    var type: Int = 1,          // 1 是删除单个的, 2 是批量删除
    var deleteId: Int = 0,      // 被删除的id, type为1时有效
    var deletesIds: String? = null  // 被批量删除的id, type为2时有效, 以,分割id
) : RequestBody
