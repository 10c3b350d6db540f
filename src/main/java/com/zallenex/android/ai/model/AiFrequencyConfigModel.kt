/*
 * Holds mutable usage limits; defaults give zero free time and daily count, silence auto-stop off
 * at 5, maximum 60.
 */
package com.zallenex.android.ai.model

data class AiFrequencyConfigModel(
    var freeUseTime: Int = 0, // 免费时长
    var autoSpeechStopSwitch: Boolean = false, // 静音自动断流开关
    var autoSpeechStopTime: Long = 5, // 静音自动断流时间
    var maxSpeechStopTime: Long = 60, // 最大对话时长
    var dailyChatCount: Int = 0, // 每日随心陪聊问答轮次
)
