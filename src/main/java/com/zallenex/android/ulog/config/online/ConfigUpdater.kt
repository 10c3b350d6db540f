/*
 * Implementations feed ULog's online config through ConfigJobService, and LoggerJobService stores
 * the result.
 */
package com.zallenex.android.ulog.config.online

import android.content.Intent

/**
 * Supplies the online logger config: either doWork returns it, or it is downloaded as JSON from
 * configUrl and parsed into configModel.
 */
interface ConfigUpdater {
    val configUrl: String?

    val configModel: Class<out ConfigModel>?

    fun doWork(intent: Intent): ConfigModel? = null

    /**
     * A hook for replacing or adjusting a fetched model; by default the model is returned
     * unchanged.
     */
    fun onChangeConfigModel(model: ConfigModel?): ConfigModel? = model
}
