/*
 * Gives Room access to the findmy_device table of DeviceBo rows, with insert, update, delete and
 * one call that loads every stored device.
 */
package iot.everlong.tws.api.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import iot.everlong.tws.api.model.DeviceBo

@Dao
interface DeviceDao {
    @Insert()
    fun insert(device: DeviceBo)

    /**
     * Update and delete find the row by the entity's primary key; if no row matches, nothing
     * changes.
     */
    @Update()
    fun update(device: DeviceBo)

    @Query("SELECT * FROM findmy_device")
    fun getAll(): MutableList<DeviceBo>

    @Delete()
    fun delete(device: DeviceBo)
}
