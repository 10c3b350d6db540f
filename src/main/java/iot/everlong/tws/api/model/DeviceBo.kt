package iot.everlong.tws.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "findmy_device")
class DeviceBo : Serializable {
    /**
     * Room assigns the id on insert while it is still 0.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0
    var name: String? = null
    var address: String? = null
}
