/*
 * Each call creates a new MutableLiveData holding an ArrayList of ModuleModel.
 */
package iot.everlong.tws.main.viewmodel

import androidx.lifecycle.MutableLiveData

import iot.everlong.tws.main.model.ModuleModel

import java.util.ArrayList

val HomeV2ViewModelModuleLiveData = { MutableLiveData<ArrayList<ModuleModel>>() }
