/*
 * Each call creates a new concurrent map from String keys to icon configs.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.api.response.DeviceIconConfigBo

import java.util.concurrent.ConcurrentHashMap

val HomeV2ViewModelDeviceIconMap = { ConcurrentHashMap<String, DeviceIconConfigBo>() }
