/*
 * Room entity holding one name and address per row of findmy_device.
 */
package iot.everlong.tws.findmy.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "findmy_device")
class DeviceBo : Serializable {
    /**
     * With autoGenerate, Room assigns the key on insert while _id is 0.
     */
    @PrimaryKey(autoGenerate = true)
    var _id = 0
    var name: String? = null
    var address: String? = null
}
