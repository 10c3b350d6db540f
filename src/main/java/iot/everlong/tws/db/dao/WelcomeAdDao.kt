/*
 * Room DAO over welcome_ad that reads all rows and inserts, updates or deletes one WelcomeAdBo.
 */
package iot.everlong.tws.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import iot.everlong.tws.welcome.model.WelcomeAdBo

@Dao
interface WelcomeAdDao {
    /**
     * After Dp3To4Migrate the columns are named show and showPlayTime.
     */
    @Query("SELECT * FROM welcome_ad")
    fun getAll(): List<WelcomeAdBo>

    @Insert
    fun insert(welcomeBo: WelcomeAdBo)

    @Update
    fun update(welcomeBo: WelcomeAdBo)

    @Delete
    fun delete(welcomeBo: WelcomeAdBo)
}
