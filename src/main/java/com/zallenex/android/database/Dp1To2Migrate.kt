/*
 * Schema migration 1→2, which adds the isRecommend column to custom_eqs; existing rows get 0.
 */
package com.zallenex.android.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Dp1To2Migrate : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE custom_eqs ADD COLUMN isRecommend INTEGER NOT NULL DEFAULT 0")
    }
}
