package com.zallenex.android.discussion.api.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zallenex.android.discussion.api.model.PrivateMessageModel

@Dao
interface PrivateMessageDao {

    /**
     * The placeholders are named arg0/arg1, not after the parameters, so they bind only if the
     * build keeps positional argument names; renaming a parameter does not change them.
     */
    @Query("SELECT * FROM private_messages WHERE user_id = :arg0")
    fun getAllList(userId: Int): List<PrivateMessageModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(chatMessages: List<PrivateMessageModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMsg(chatMessage: PrivateMessageModel)

    /**
     * These updates match on friend_user_id, the primary key, so each one touches at most one row.
     */
    @Query("UPDATE private_messages SET count = :arg1 WHERE friend_user_id = :arg0")
    fun updateUnreadCount(friendUserId: Int, count: Int)

    @Query("UPDATE private_messages SET content = :arg1 WHERE friend_user_id = :arg0")
    fun updateMessageContent(friendUserId: Int, content: String?)

    @Query("SELECT * FROM private_messages WHERE friend_user_id = :arg0")
    fun queryUser(friendUserId: Int): PrivateMessageModel?

    @Query("DELETE FROM private_messages WHERE friend_user_id =:arg0")
    fun delete(friendUserId: Int)

    /**
     * SUM over no rows gives SQL NULL, which cannot be returned as a non-null Int, so an empty
     * table or no rows with state 0 needs care. Only the given user's rows count; rows an earlier
     * account stored on this device stay out.
     */
    @Query("SELECT SUM(count) FROM private_messages WHERE state = 0 AND user_id = :arg0")
    fun getTotalUnreadCount(userId: Int): Int
}
