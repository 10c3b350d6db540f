/*
 * Each call of this lambda creates a new UnPeekLiveData of Boolean.
 */
package iot.everlong.tws.main.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

val HomeV2ViewModelShowAiLiveData = { UnPeekLiveData<Boolean>() }
