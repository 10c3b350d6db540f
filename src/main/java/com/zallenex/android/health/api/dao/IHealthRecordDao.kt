/*
 * Declares Room queries on the health_record table, each filtered by record type. It offers
 * newest-first reads, capped by a row count or bounded by a time window, and an oldest-first
 * window read for charts. It also offers insert, update and per-type delete.
 */
package com.zallenex.android.health.api.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.zallenex.android.health.api.model.HealthRecordEntity

@Dao
interface IHealthRecordDao {

    @Query("SELECT * FROM health_record WHERE type = :arg0 ORDER BY timestamp DESC LIMIT :arg1")
    fun getLatestRecords(arg0: Int, arg1: Int): List<HealthRecordEntity>

    /**
     * The window includes the start time and excludes the end time, so back-to-back ranges never
     * share a row.
     */
    @Query("SELECT * FROM health_record WHERE type = :arg0 AND timestamp >= :arg1 AND timestamp < :arg2 ORDER BY timestamp DESC")
    fun getRecordsByDay(arg0: Int, arg1: Long, arg2: Long): List<HealthRecordEntity>

    @Query("SELECT * FROM health_record WHERE type = :arg0 AND timestamp >= :arg1 AND timestamp < :arg2 ORDER BY timestamp ASC")
    fun getRecordsForChart(arg0: Int, arg1: Long, arg2: Long): List<HealthRecordEntity>

    /**
     * A row with an existing _id replaces the stored row, and the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: HealthRecordEntity): Long

    @Update
    fun update(record: HealthRecordEntity): Int


    /**
     * Returns how many rows of that type were removed.
     */
    @Query("DELETE FROM health_record WHERE type = :arg0")
    fun deleteAllRecords(arg0: Int): Int

}
