/*
 * Schema migration 4→5, which adds an empty private_messages table keyed by friend_user_id, so
 * each friend id can appear in at most one row.
 */
package com.zallenex.android.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp4To5Migrate : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Column names, types and NOT NULL flags must match what Room expects for version 5, or
        // Room's schema check after migrating fails. trimIndent only strips the leading whitespace
        // and does not change the SQL.
        database.execSQL(
            """
                CREATE TABLE `private_messages` (
                    `content` TEXT,
                    `count` INTEGER NOT NULL,
                    `create_time` TEXT,
                    `form_v_name` TEXT,
                    `from_avatar` TEXT,
                    `from_avatar_frame` TEXT,
                    `friend_user_id` INTEGER PRIMARY KEY NOT NULL,
                    `from_level_name` TEXT,
                    `from_nick_name` TEXT,
                    `from_v_path` TEXT,
                    `message_id` INTEGER NOT NULL,
                    `state` INTEGER NOT NULL,
                    `to_avatar` TEXT,
                    `to_avatar_frame` TEXT,
                    `user_id` INTEGER NOT NULL,
                    `to_level_name` TEXT,
                    `to_nick_name` TEXT,
                    `to_v_name` TEXT,
                    `to_v_path` TEXT,
                    `message_type` INTEGER NOT NULL
                )
        """.trimIndent()
        )
    }
}
