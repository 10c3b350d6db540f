/*
 * Builds the single app database and runs work against it. op runs the query on a background
 * thread, then posts a non-null result to the main thread.
 */
package iot.everlong.tws.db

import android.content.Context

import androidx.room.Room

import com.zallenex.android.ulog.ULog

import iot.everlong.tws.tool.ThreadPoolUtils

private const val TAG = "database"
private const val APP_DB_NAME = "global-app-database"
/**
 * Assigned by initDatabase; any op before that throws UninitializedPropertyAccessException.
 */
internal lateinit var database: AppDatabase

internal fun initDatabase(context: Context) {
    // The migrations chain 1→2→3→4, so an older file upgrades one step at a time.
    database = Room.databaseBuilder(context,
        AppDatabase::class.java, APP_DB_NAME)
        .addMigrations(Dp1To2Migrate())
        .addMigrations(Dp2To3Migrate())
        .addMigrations(Dp3To4Migrate())
        .build()
}


internal fun <T> op(op: (database: AppDatabase) -> T?, result: ((t: T) -> Unit)? = null) {
    ThreadPoolUtils.toBackground {
        var data: T? = null
        try {
            data = op(database)
        } catch (e: Exception) {
            ULog.e(TAG, e)
        }
        // A null result or a caught exception both skip the callback, so a caller cannot tell
        // failure from null.
        data ?: return@toBackground
        ThreadPoolUtils.toMain {
            result?.invoke(data)
        }
    }
}
