/*
 * Serves as both the private_messages Room table and the Gson model for chat list items, so a
 * parsed server item can be inserted as it is. Every property has a default, which gives the class
 * a no-argument constructor.
 */
package com.zallenex.android.discussion.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity(tableName = "private_messages")
class PrivateMessageModel : PrivateMessageEntity {

    /**
     * Gson fills this from the server's toId; getTotalUnreadCount filters on this column.
     */
    @ColumnInfo(name = "user_id")
    @SerializedName("toId")
    override var userId: Int = 0

    /**
     * friend_user_id alone is the key, so the table keeps one row per friend, and the REPLACE
     * inserts overwrite that friend's earlier row.
     */
    @PrimaryKey
    @ColumnInfo(name = "friend_user_id")
    @SerializedName("fromId")
    override var friendUserId: Int = 0

    @ColumnInfo(name = "create_time")
    override var createTime: String? = null

    @ColumnInfo(name = "message_id")
    @SerializedName("id")
    override var messageId : Int = 0

    @ColumnInfo(name = "message_type")
    override var messageType : Int = 0

    @ColumnInfo(name = "content")
    override var content: String? = null

    /**
     * getTotalUnreadCount sums this over rows with state 0, so counts 2 and 3 at state 0 give 5.
     */
    @ColumnInfo(name = "count")
    override var count: Int = 0

    @ColumnInfo(name = "state")
    override var state: Int = 0

    @ColumnInfo(name = "to_avatar")
    override var toAvatar: String? = null

    @ColumnInfo(name = "to_avatar_frame")
    override var toAvatarFrame: String? = null

    @ColumnInfo(name = "to_nick_name")
    override var toNickName : String? = null

    @ColumnInfo(name = "to_level_name")
    override var toLevelName : String? = null

    @ColumnInfo(name = "to_v_name")
    override var toVName : String? = null

    @ColumnInfo(name = "to_v_path")
    override var toVPath : String? = null

    @ColumnInfo(name = "form_v_name")
    override var formVName : String? = null

    @ColumnInfo(name = "from_v_path")
    override var fromVPath : String? = null

    @ColumnInfo(name = "from_avatar")
    override var fromAvatar : String? = null

    @ColumnInfo(name = "from_avatar_frame")
    override var fromAvatarFrame: String? = null

    @ColumnInfo(name = "from_nick_name")
    override var fromNickName : String? = null

    @ColumnInfo(name = "from_level_name")
    override var fromLevelName : String? = null
}
