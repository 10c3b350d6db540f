package com.zallenex.android.discussion.model

import com.zallenex.android.discussion.api.model.PrivateMessageModel

/**
 * 我的私信列表
 */
data class MyPrivateListBo(
        var unReadCount:Int = 0,
        var unReadList:List<PrivateMessageModel> ?= null
)
