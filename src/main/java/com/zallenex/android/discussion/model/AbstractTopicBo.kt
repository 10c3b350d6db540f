/*
 * Defines the shared shape of a post-like model. Identity, author, content, praise and comment
 * fields are abstract, while display extras such as vName and levelName are concrete with null
 * defaults. A copy helper carries praise state over to a new instance.
 */
package com.zallenex.android.discussion.model

import com.zallenex.android.common.adpater.binder.AbstractMoreModel
import java.io.Serializable

/**
 * 帖子的抽象类
 */
abstract class AbstractTopicBo : AbstractMoreModel(), Serializable {
    abstract var id: Int

    abstract var avatar: String?

    abstract var content: String?

    abstract var praiseCount: Int

    abstract var praiseState: Int

    abstract var commentCount: Int

    abstract var userId: Int

    abstract var userName: String?

    abstract var createTime: String?

    var vName: String? = null
    var vPath: String? = null
    var avatarFrame: String? = null
    var levelName: String? = null
    abstract var isDeleteOp: Boolean

    companion object {

        /**
         * Builds a new object through copyAction, then overwrites its id, praiseState and
         * praiseCount from the receiver; every other field keeps whatever copyAction produced.
         */
        fun AbstractTopicBo.copyAsNeeded(copyAction: () -> AbstractTopicBo): AbstractTopicBo {
            val copy = copyAction()
            copy.id = id
            copy.praiseState = praiseState
            copy.praiseCount = praiseCount
            return copy
        }
    }

}
