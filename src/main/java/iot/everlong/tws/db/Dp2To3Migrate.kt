/*
 * Moves the schema from version 2 to 3 by creating empty findmy_device and welcome_ad tables.
 * Their columns must match the entities, or Room's check after the migration fails.
 */
package iot.everlong.tws.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp2To3Migrate: Migration(2,3){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE `findmy_device` (`_id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, PRIMARY KEY(`_id`))")
        // Flags and play time are INTEGER NOT NULL DEFAULT 0, so rows that omit them read as 0.
        database.execSQL("CREATE TABLE `welcome_ad` (`_id` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `isShow` INTEGER NOT NULL DEFAULT 0, `adUrl` TEXT, `playTime` INTEGER NOT NULL DEFAULT 0, `isShowPlayTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`_id`))")
    }
}
