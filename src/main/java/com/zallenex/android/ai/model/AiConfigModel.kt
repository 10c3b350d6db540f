/*
 * Holds mutable model settings: name, key, base URL and streaming flag, defaulting to null or
 * false.
 */
package com.zallenex.android.ai.model

data class AiConfigModel(
    var modelName: String? = null,
    var modelKey: String? = null,
    var supportStream: Boolean = false,
    var baseUrl: String? = null,
)
