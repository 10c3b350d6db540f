/*
 * Holds one reply on a topic (帖子), pairing the commenter's fields with the replier's (管家) avatar,
 * frame, voice file and level, and overriding AbstractTopicBo's shared fields. timeMillis and
 * isDeleteOp are @Transient, so serializers that honour that flag skip them.
 */
package com.zallenex.android.discussion.model

data class ReplyBo(
    var commentAvatar: String? = null,  // 评论者用户头像
    var commentId: Int = 0,// 评论ID
    var commentUserId: Int = 0, // 评论者用户ID
    var commentUserName: String? = null,// 评论者用户名
    var replyAvatar: String? = null,//管家头像
    var replyAvatarFrame: String? = null,   // 管家头像框
    var replyVPath: String? = null,//管家声音
    var replyVName: String? = null, // 管家语音文件名
    var replyUserId: Int = 0,    // 管家用户ID
    var replyUserName: String? = null, // 管家名称
    var replyLevelName: String? = null, // 管家层级
    var topicId: Int = 0,//帖子id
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
