/*
 * Gives Gson the nullable HashMap of String to DeviceIconConfigBo type, used to read the saved
 * icon map.
 */
package iot.everlong.tws.main.viewmodel

import com.google.gson.reflect.TypeToken

import iot.everlong.tws.api.response.DeviceIconConfigBo

class HomeV2ViewModelDeviceIconConfigType : TypeToken<HashMap<String, DeviceIconConfigBo>?>() {
}
