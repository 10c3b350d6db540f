/*
 * Each call of this lambda creates a new UnPeekLiveData of Statue.
 */
package iot.everlong.tws.main.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.zallenex.android.common.status.Statue

val HomeV2ViewModelAiActiveStateLiveData = { UnPeekLiveData<Statue>() }
