/*
 * Models one discussion post: it fills the topic fields of AbstractTopicBo and adds a title, a
 * type and a comma-joined urls string, which images turns into a list.
 */
package com.zallenex.android.discussion.model

data class DiscussionBo(
    var title: String? = null,
    var type: Int = 0,
    var urls: String? = null,
    @Transient var selected: Boolean = false,
    @Transient var isShowSelected: Boolean = false,
    @Transient var timeMillis: Long = 0,

    override var id: Int = 0,
    override var avatar: String? = null,
    override var commentCount: Int = 0,
    override var content: String? = null,
    override var createTime: String? = null,
    override var praiseCount: Int = 0,
    override var praiseState: Int = 0,
    override var userId: Int = 0,
    override var userName: String? = null,

    @Transient override var isDeleteOp: Boolean = false
): AbstractTopicBo() {
    /**
     * Recomputed on each read. Null when urls is null; otherwise "a.png,b.png" gives two entries.
     */
    val images: List<String>? get() {
        return urls?.split(",")
    }
}
