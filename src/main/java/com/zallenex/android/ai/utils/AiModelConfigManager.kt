/*
 * Keeps the AI chat model list: updateConfig fetches it over the network, keeps it in memory and
 * saves it as JSON in global local storage. getModelList reads that stored JSON first and falls
 * back to the in-memory copy.
 */
package com.zallenex.android.ai.utils

import com.google.gson.reflect.TypeToken
import com.zallenex.android.ai.api.ApiService
import com.zallenex.android.ai.model.AiConfigModel
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.storage.getGlobalLocalStorage
import com.zallenex.android.common.utils.fromJson
import com.zallenex.android.common.utils.toJson
import com.zallenex.android.ulog.ULog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal object AiModelConfigManager {

    private const val TAG = "AiModelConfigManager"

    private const val KEY_AI_CHAT_CONFIG = "ai#chatConfig"

    private var mModelList: List<AiConfigModel>? = null

    fun getModelList(): List<AiConfigModel>? {
        // Stored JSON takes priority over mModelList. The memory copy is returned only when
        // nothing is stored or parsing throws.
        val json = getGlobalLocalStorage().getString(KEY_AI_CHAT_CONFIG, null) ?: return mModelList
        try {
            return json.fromJson(object : TypeToken<ArrayList<AiConfigModel>>() {})
        } catch (ex: Exception) {
            return mModelList
        }
    }

    /**
     * Without a scope, a new Main-dispatcher scope is built whose handler only logs uncaught
     * errors. In that case action runs on Main after each list is saved.
     */
    fun updateConfig(scope: CoroutineScope? = null, action: ((List<AiConfigModel>) -> Unit)? = null) {
        val coroutineScope = scope ?: CoroutineScope(
            Dispatchers.Main + CoroutineExceptionHandler { _, throwable ->
                ULog.d(TAG, throwable.stackTraceToString())
            }
        )
        coroutineScope.launch {
            // The request runs on IO. A failure is logged by catch, which ends the flow, so
            // nothing is stored and action is not called.
            ApiServiceManager.getApiService(ApiService::class.java)
                .requestChatConfig(ApiService.configUrl)
                .flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, it.stackTraceToString())
                }
                .collect { newList ->
                    mModelList = newList
                    getGlobalLocalStorage().put(KEY_AI_CHAT_CONFIG, newList.toJson())
                    action?.invoke(newList)
                }
        }
    }

}
