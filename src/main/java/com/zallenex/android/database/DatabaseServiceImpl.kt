/*
 * A routed service that exposes the app-wide database. init builds it once from a context through
 * the package-level helpers, and the database property returns the shared instance, throwing if
 * init has not run.
 */
package com.zallenex.android.database

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.zallenex.android.database.api.DatabaseService
import com.zallenex.android.database.api.IGlobalDatabase
import com.zallenex.android.ulog.ULog

@Route(path = "/database/service")
class DatabaseServiceImpl : DatabaseService {
    companion object {
        private const val TAG = "DatabaseServiceImpl"
    }

    override val database: IGlobalDatabase get() {
        if (!isInitDatabase()) {
            throw RuntimeException("database is not init")
        }
        // Fully qualified so that it reads the package-level lateinit rather than this property.
        return com.zallenex.android.database.database
    }

    override fun init(context: Context?) {
        // A null context is ignored silently, and the database stays uninitialized.
        if (context == null) return
        if (!isInitDatabase()) {
            ULog.d(TAG, "init database")
            com.zallenex.android.database.initDatabase(context)
        } else {
            ULog.d(TAG, "database isInitialized")
        }

    }

}
