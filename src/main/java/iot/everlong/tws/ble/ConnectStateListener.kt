/*
 * Describes callbacks for the outcome of a Bluetooth connection. By default there is no failure
 * toast and no device removal, and the listener is removed once it has run. onFail shows a toast
 * only when isFailHint returns true.
 */
package iot.everlong.tws.ble

import android.bluetooth.BluetoothDevice
import cn.wandersnail.commons.util.ToastUtils
import iot.everlong.tws.R

interface ConnectStateListener {
    /**
     * 是否失败提示
     */
    fun isFailHint(): Boolean = false

    /**
     * 是否失败删除设备
     */
    fun isFailRemoveDevice(): Boolean = false

    /**
     * 执行后删除监听者
     */
    fun isExecutedRemove(): Boolean = true

    /**
     * 连接状态
     */
    enum class Statue {
        /**
         * 无连接
         */
        NONE,

        /**
         * 连接
         */
        CONNECTED,

        /**
         * 重连
         */
        RECONNECTED,

        /**
         * 复用连接
         */
        REUSE_CONNECTED,

        /**
         * 断开连接
         */
        DISCONNECTED,
    }

    /**
     * 成功连接蓝牙回调
     */
    fun onSuccess(statue: Statue, device: BluetoothDevice) {
        // The state is dropped, so an implementer that only overrides the device-only overload
        // gets the same call for every Statue.
        onSuccess(device)
    }

    /**
     * 成功连接蓝牙回调
     */
    fun onSuccess(device: BluetoothDevice)

    /**
     * 连接错误
     */
    fun onFail(errMsg: String, throwable: Throwable?) {
        if (isFailHint()) {
            ToastUtils.showShort(R.string.Ididnt_find_the_earphone_of_the_God_of_wealth)
        }
    }
}
