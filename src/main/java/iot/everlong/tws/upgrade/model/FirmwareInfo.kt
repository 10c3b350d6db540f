/*
 * Describes one firmware entry as a serializable interface with mutable properties: product id and
 * name, version text and number, description, firmware URL, board hardware name, a view type and a
 * checked flag.
 */
package iot.everlong.tws.upgrade.model

import androidx.annotation.Keep

import java.io.Serializable

@Keep
interface FirmwareInfo : Serializable {

    /** 视图类型 */
    var viewType : Int

    /** 设备类型 */
    var productId : String?
    /** 设备名称 */
    var productName : String?
    /** 升级版本 */
    var version : String?
    /** 升级版本号 */
    var versionInt: Int
    /** 描述 */
    var describe : String?
    /** 固件地址 */
    var url : String?

    /** 主板硬件名称 */
    var hardware : String?

    /** 选中状态 */
    var checked : Boolean
}
