/*
 * Room entity that stores one chat message per row. It shares IMessage's fields with ChatMessage
 * and adds an id, a timestamp, retry text and a reply state.
 */
package com.zallenex.android.ai.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "history_message")
class HistoryMessage : IMessage {

    /**
     * Left at 0 before insert so that Room generates the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long = 0

    @ColumnInfo(name = "role")
    override var role: String? = null

    @ColumnInfo(name = "content")
    override var content: String? = null

    @ColumnInfo(name = "reasoningContent")
    override var reasoningContent: String? = null

    /**
     * The value the DAO sorts, filters and deletes by.
     */
    @ColumnInfo(name = "createAt")
    var createAt: Long = 0

    @ColumnInfo(name = "retryContent")
    var retryContent: String? = null

    @ColumnInfo(name = "replyState")
    var replyState: Int = 1
}
