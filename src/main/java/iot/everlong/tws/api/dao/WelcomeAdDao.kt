/*
 * Gives Room access to the welcome_ad table of WelcomeAdBo rows, with insert, update, delete and
 * one call that loads all rows.
 */
package iot.everlong.tws.api.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import iot.everlong.tws.api.model.WelcomeAdBo

@Dao
interface WelcomeAdDao {
    @Insert()
    fun insert(welcomeBo: WelcomeAdBo)

    @Update()
    fun update(welcomeBo: WelcomeAdBo)

    /**
     * This call blocks until done, so callers must run it off the main thread unless the database
     * allows main-thread queries.
     */
    @Query("SELECT * FROM welcome_ad")
    fun getAll(): MutableList<WelcomeAdBo>

    @Delete()
    fun delete(welcomeBo: WelcomeAdBo)
}
