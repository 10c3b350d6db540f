/*
 * Schema migration 2→3, which creates two empty tables, findmy_device and welcome_ad, and leaves
 * existing data untouched.
 */
package com.zallenex.android.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp2To3Migrate : Migration(2, 3) {
    /**
     * The statements use no IF NOT EXISTS, so this step fails if either table already exists.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        //查找设备表
        database.execSQL("CREATE TABLE `findmy_device` (`_id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, PRIMARY KEY(`_id`))")
        //欢迎广告表
        database.execSQL("CREATE TABLE `welcome_ad` (`_id` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `isShow` INTEGER NOT NULL DEFAULT 0, `adUrl` TEXT, `playTime` INTEGER NOT NULL DEFAULT 0, `isShowPlayTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`_id`))")
    }
}
