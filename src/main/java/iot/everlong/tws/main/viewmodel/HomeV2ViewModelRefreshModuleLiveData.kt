/*
 * Each call creates a new MutableLiveData holding a RefreshModuleModel.
 */
package iot.everlong.tws.main.viewmodel

import androidx.lifecycle.MutableLiveData

import iot.everlong.tws.main.model.RefreshModuleModel

val HomeV2ViewModelRefreshModuleLiveData = { MutableLiveData<RefreshModuleModel>() }
