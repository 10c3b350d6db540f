/*
 * Room DAO over custom_eqs: reads every row, or inserts, updates or deletes one EqBo.
 */
package iot.everlong.tws.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import iot.everlong.tws.balancer.model.EqBo

@Dao
interface CustomEqDao {
    @Query("SELECT * FROM custom_eqs")
    fun getAll(): List<EqBo>

    /**
     * With the default ABORT strategy, inserting an existing primary key throws.
     */
    @Insert
    fun insert(eq: EqBo)

    @Update
    fun update(eq: EqBo)

    @Delete
    fun delete(eq: EqBo)
}
