/*
 * Contract for handlers of incoming Bluetooth data messages, each tied to an integer data type
 * that defaults to 0.
 */
package com.zallenex.android.health.receiver

import iot.everlong.tws.api.model.BluetoothData

interface IDataReceiver {
    /**
     * 获取到这个接收器关联的数据类型
     */
    fun getDataType(): Int{
        return 0
    }

    /**
     * 接收到数据消息后进行处理
     * @param message 接收到的数据消息
     */
    fun onReceive(message: BluetoothData?)
}
