/*
 * Migrates the Room database from schema version 1 to 2.
 */
package iot.everlong.tws.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp1To2Migrate: Migration(1,2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // DEFAULT 0 gives existing rows a value, so NOT NULL holds.
        database.execSQL("ALTER TABLE custom_eqs ADD COLUMN isRecommend INTEGER NOT NULL DEFAULT 0")
    }
}
