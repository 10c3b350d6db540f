/*
 * Builds an NREarSelectionModel from the raw data bytes. It first sets the shared isAddModule flag
 * to true, so the flag is set whether or not a model results.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.main.model.NREarSelectionModel

import kotlin.jvm.internal.Ref

class HomeV2ViewModelRefreshNrEarSelectionModel(
    private val isAddModule: Ref.BooleanRef,
    private val data: ByteArray,
) : () -> NREarSelectionModel? {
    override fun invoke(): NREarSelectionModel? {
        isAddModule.element = true
        return NREarSelectionModel.createNREarSelectionModel(data = data)
    }
}
