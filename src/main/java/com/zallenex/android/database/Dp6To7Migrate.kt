/*
 * Schema migration 6→7, the last step registered in initDatabase, which creates an empty
 * health_record table with integer type, value and timestamp columns and an auto-assigned _id.
 */
package com.zallenex.android.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp6To7Migrate : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // 创建健康记录表
        database.execSQL(
            """
                CREATE TABLE `health_record` (
                    `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                    `type` INTEGER NOT NULL,
                    `value` INTEGER NOT NULL,
                    `timestamp` INTEGER NOT NULL
                )
            """.trimIndent()
        )
    }
}
