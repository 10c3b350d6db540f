/*
 * Each call of this lambda creates a new MutableLiveData holding an Int.
 */
package iot.everlong.tws.main.viewmodel

import androidx.lifecycle.MutableLiveData

val HomeV2ViewModelConnectStatueLiveData = { MutableLiveData<Int>() }
