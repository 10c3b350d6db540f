/*
 * Gives Room access to the custom_eqs table of EqBo rows: insert, update and delete by entity,
 * plus one call that reads every row.
 */
package iot.everlong.tws.api.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import iot.everlong.tws.api.model.EqBo

@Dao
interface CustomEqDao {
    /**
     * Room's default conflict strategy aborts, so inserting a primary key that already exists
     * throws.
     */
    @Insert()
    fun insert(eq: EqBo)

    @Update()
    fun update(eq: EqBo)

    @Query("SELECT * FROM custom_eqs")
    fun getAll(): MutableList<EqBo>

    @Delete()
    fun delete(eq: EqBo)
}
