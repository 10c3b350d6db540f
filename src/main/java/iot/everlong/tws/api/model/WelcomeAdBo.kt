/*
 * Room entity for table welcome_ad, also filled from JSON by Gson, where isShow and isShowPlayTime
 * map to show and showPlayTime.
 */
package iot.everlong.tws.api.model

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity(tableName = "welcome_ad")
class WelcomeAdBo : Serializable {

    @PrimaryKey(autoGenerate = true)
    var _id: Int = 0
    @SerializedName("isShow")
    var show: Int = 0

    var type: Int = 0

    var playTime: Long = 0

    var adUrl: String? = null

    @SerializedName("isShowPlayTime")
    var showPlayTime: Int = 0
}
