/*
 * A Room row holding one health reading: its timestamp, an integer type and an integer value.
 */
package com.zallenex.android.health.api.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "health_record")
class HealthRecordEntity {
    /**
     * An id of 0 lets Room generate a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long = 0

    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0

    @ColumnInfo(name = "type")
    var type: Int = 0

    @ColumnInfo(name = "value")
    var value: Int = 0
}
