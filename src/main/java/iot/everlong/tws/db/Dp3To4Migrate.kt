/*
 * Renames welcome_ad's isShow and isShowPlayTime columns to show and showPlayTime. It does this by
 * rebuilding the table: create, copy, drop the old one, then rename.
 */
package iot.everlong.tws.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp3To4Migrate: Migration(3,4){
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE `welcome_page_ad` (`_id` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `show` INTEGER NOT NULL DEFAULT 0, `adUrl` TEXT, `playTime` INTEGER NOT NULL DEFAULT 0, `showPlayTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`_id`))")
        // Columns map by position: isShow fills show and isShowPlayTime fills showPlayTime. Each
        // row keeps its _id.
        database.execSQL("INSERT INTO welcome_page_ad (_id, type, show, adUrl, playTime, showPlayTime) SELECT _id, type, isShow, adUrl, playTime, isShowPlayTime FROM welcome_ad")
        database.execSQL("DROP TABLE welcome_ad")
        database.execSQL("ALTER TABLE welcome_page_ad RENAME to welcome_ad")
    }
}
