/*
 * Each call creates a new MutableLiveData holding an ArrayList of RefreshModuleModel items.
 */
package iot.everlong.tws.main.viewmodel

import androidx.lifecycle.MutableLiveData

import iot.everlong.tws.main.model.RefreshModuleModel

import java.util.ArrayList

val HomeV2ViewModelWaitRefreshModuleLiveData = { MutableLiveData<ArrayList<RefreshModuleModel>>() }
