/*
 * Room entity for the welcome_ad table, also Serializable and mapped by Gson, holding one welcome
 * ad's material URL, type, play time and display flags.
 */
package iot.everlong.tws.welcome.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "welcome_ad")
class WelcomeAdBo : Serializable {
    /**
     * Left at 0, Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var _id = 0
    /**
     * 素材地址
     */
    var adUrl: String? = null
    var type = 0

    /**
     * 持续播放时间
     */
    var playTime: Long = 0

    @SerializedName("isShow")
    var show // 0是不显示 1是显示
            = 0

    @SerializedName("isShowPlayTime")
    var showPlayTime = 0
}
