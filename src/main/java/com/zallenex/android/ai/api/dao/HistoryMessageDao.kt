/*
 * Room DAO over history_message that uses createAt timestamps for ordering, lookup and trimming.
 * Reads always come back oldest first.
 */
package com.zallenex.android.ai.api.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zallenex.android.ai.api.model.HistoryMessage

@Dao
interface HistoryMessageDao {

    @Query(value = "SELECT * FROM history_message ORDER BY createAt ASC")
    fun getHistoryAllMessages(): List<HistoryMessage>

    @Query(value = "SELECT * FROM history_message WHERE createAt >= :arg0 ORDER BY createAt ASC")
    fun getHistoryMessagesFrom(arg0:Long): List<HistoryMessage>


    /**
     * createAt is not the primary key, so if several rows share a timestamp LIMIT 1 returns just
     * one of them. Returns null when none match.
     */
    @Query(value = "SELECT * FROM history_message WHERE createAt = :arg0 LIMIT 1")
    fun findMessageByCreateAt(arg0:Long): HistoryMessage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(message: HistoryMessage): Long

    /**
     * Rows are matched by the primary key _id, so the message must carry its stored id. Returns
     * the number of rows changed, or 0 if none match.
     */
    @Update
    fun update(message: HistoryMessage): Int

    /**
     * The cutoff is inclusive: a row whose createAt equals arg0 is deleted.
     */
    @Query("DELETE FROM history_message WHERE createAt <= :arg0")
    fun deleteMessagesByCreateAt(arg0:Long): Int

    @Query("DELETE FROM history_message")
    fun deleteAllMessages(): Int


}
