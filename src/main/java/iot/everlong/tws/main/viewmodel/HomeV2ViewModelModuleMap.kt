/*
 * Each call creates a new concurrent map from Int keys to ModuleModel.
 */
package iot.everlong.tws.main.viewmodel

import iot.everlong.tws.main.model.ModuleModel

import java.util.concurrent.ConcurrentHashMap

val HomeV2ViewModelModuleMap = { ConcurrentHashMap<Int, ModuleModel>() }
