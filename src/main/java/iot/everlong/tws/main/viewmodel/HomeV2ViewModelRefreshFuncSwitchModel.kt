/*
 * Builds a FuncSwitchModel for the given type and first sets the shared isAddModule flag to true,
 * so the flag is set even if the build returns null.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.main.model.FuncSwitchModel

import kotlin.jvm.internal.Ref

class HomeV2ViewModelRefreshFuncSwitchModel(
    private val isAddModule: Ref.BooleanRef,
    private val type: Int,
) : () -> FuncSwitchModel?{
    override fun invoke(): FuncSwitchModel? {
        isAddModule.element = true
        return FuncSwitchModel.buildFuncSwitch(type = type)
    }
}
