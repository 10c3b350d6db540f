/*
 * Schema migration 3→4, which renames welcome_ad's isShow and isShowPlayTime columns to show and
 * showPlayTime by rebuilding the table. It creates a copy with the new names, copies the rows,
 * drops the old table and renames the copy back.
 */
package com.zallenex.android.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp3To4Migrate : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        ////欢迎广告表
        database.execSQL(
            "CREATE TABLE `welcome_page_ad` (`_id` INTEGER NOT NULL, " +
                    "`type` INTEGER NOT NULL DEFAULT 0, " +
                    "`show` INTEGER NOT NULL DEFAULT 0, " +
                    "`adUrl` TEXT, " +
                    "`playTime` INTEGER NOT NULL DEFAULT 0, " +
                    "`showPlayTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`_id`))"
        )
        // Columns are matched by position, so isShow fills show and isShowPlayTime fills
        // showPlayTime.
        database.execSQL(
            "INSERT INTO welcome_page_ad (_id, type, show, adUrl, playTime, showPlayTime) SELECT _id, type, isShow, adUrl, playTime, isShowPlayTime FROM welcome_ad"
        )
        // The drop has to come before the rename, because the name welcome_ad is still taken until
        // then.
        database.execSQL("DROP TABLE welcome_ad")
        database.execSQL("ALTER TABLE welcome_page_ad RENAME to welcome_ad")
    }
}
