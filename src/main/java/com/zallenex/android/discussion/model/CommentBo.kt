/*
 * Comment model that gives every AbstractTopicBo field a default and adds the id of the owning
 * topic.
 */
package com.zallenex.android.discussion.model

import kotlin.jvm.Transient

/**
 * timeMillis and isDeleteOp are skipped by Java serialization, yet as constructor properties they
 * still count in the data-class equals, hashCode and copy.
 */
data class CommentBo (
    /**
     * 帖子的id
     */
    var topicId: Int = 0,
    @Transient
    var timeMillis: Long = 0,
    override var id: Int = 0,
    override var avatar: String? = null,
    override var commentCount: Int = 0,
    override var content: String? = null,
    override var createTime: String? = null,
    override var praiseCount: Int = 0,
    override var praiseState: Int = 0,
    override var userId: Int = 0,
    override var userName: String? = null,
    @Transient
    override var isDeleteOp: Boolean = false
) : AbstractTopicBo()
