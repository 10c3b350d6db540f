/*
 * Holds a device icon string and an integer connection state that starts as unconnected. The
 * companion adds a default instance to the module list.
 */
package iot.everlong.tws.main.model

data class DeviceStatueModel(
    var deviceIcon: String? = null,
    var deviceStatue: Int = DEVICE_UNCONNECTED,
) : ModuleModel {

    /**
     * Connection states run 0 to 3: connected, connecting, unconnected, connect failed.
     */
    companion object {
        //设备状态
        const val DEVICE_CONNECTED = 0
        const val DEVICE_CONNECTING = 1
        const val DEVICE_UNCONNECTED = 2
        const val DEVICE_CONNECT_FAIL = 3

        fun addDeviceStatueModule(list: MutableList<ModuleModel>) = with(list) {
            // The appended model starts with a null icon and DEVICE_UNCONNECTED, which is 2.
            val deviceStatueModel = DeviceStatueModel()
            add(deviceStatueModel)
        }
    }

    override val viewType: Int
        get() = ModuleModel.MODULE_TYPE_DEVICE_STATUE

}
