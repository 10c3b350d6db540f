/*
 * Compile-time string constants, inlined into Kotlin and Java callers; a returned entry is matched
 * against them by value.
 */
package iot.everlong.tws.tool

/**
 * Entries of the settings pop-up on the more page; each is shown as is and returned on a tap.
 */
object FinalData {
    const val channelMode = "渠道模式"
    const val factoryMode = "工厂模式"
    const val upgrade = "检查更新"
    const val availableFirmware = "可用固件版本"
    const val modifyBrandName = "修改品牌名称"
}
