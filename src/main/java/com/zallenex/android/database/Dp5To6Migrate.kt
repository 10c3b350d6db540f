/*
 * Schema migration 5→6, which adds an empty history_message table.
 */
package com.zallenex.android.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp5To6Migrate : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            """
                CREATE TABLE `history_message` (
                    `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `role` TEXT,
                    `content` TEXT,
                    `createAt` INTEGER NOT NULL,
                    `retryContent` TEXT,
                    `reasoningContent` TEXT,
                    `replyState` INTEGER NOT NULL
                )
        """.trimIndent()
        )
    }
}
