/*
 * Builds a DeviceControlModel for the given type and first sets the shared isAddModule flag to
 * true, so the flag is set even if the build returns null.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.main.model.DeviceControlModel

import kotlin.jvm.internal.Ref

class HomeV2ViewModelRefreshControlModel(
    private val isAddModule: Ref.BooleanRef,
    private val type: Int,
) : () -> DeviceControlModel?{
    override fun invoke(): DeviceControlModel? {
        isAddModule.element = true
        return DeviceControlModel.buildControlModule(type = type)
    }
}
