/*
 * Room database with three entity tables and one DAO per table.
 */
package iot.everlong.tws.db

import androidx.room.Database
import androidx.room.RoomDatabase

import iot.everlong.tws.balancer.model.EqBo
import iot.everlong.tws.db.dao.CustomEqDao
import iot.everlong.tws.db.dao.DeviceDao
import iot.everlong.tws.db.dao.WelcomeAdDao
import iot.everlong.tws.findmy.model.DeviceBo
import iot.everlong.tws.welcome.model.WelcomeAdBo

/**
 * The version must equal the target of the last migration registered in initDatabase. With
 * exportSchema off, no schema file is written.
 */
@Database(entities = [EqBo::class, DeviceBo::class,WelcomeAdBo::class], version = 4, exportSchema = false)
internal abstract class AppDatabase : RoomDatabase() {
    abstract fun customEqDao(): CustomEqDao
    abstract fun deviceDao(): DeviceDao
    abstract fun welcomeAdDao(): WelcomeAdDao
}
