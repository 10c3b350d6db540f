/*
 * Room DAO over findmy_device that reads all saved devices and inserts, updates or deletes one
 * DeviceBo.
 */
package iot.everlong.tws.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import iot.everlong.tws.findmy.model.DeviceBo

@Dao
interface DeviceDao {
    @Query("SELECT * FROM findmy_device")
    fun getAll(): List<DeviceBo>

    /**
     * An existing _id makes this throw; use update for known rows.
     */
    @Insert
    fun insert(device: DeviceBo)

    @Update
    fun update(device: DeviceBo)

    @Delete
    fun delete(device: DeviceBo)
}
