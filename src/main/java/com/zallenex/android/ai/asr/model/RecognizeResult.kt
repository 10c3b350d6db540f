/*
 * Gson-mapped model of a speech recognition response: optional audio info and a result carrying
 * the full text, a log id and utterances, each with its own word-level start and end times.
 */
package com.zallenex.android.ai.asr.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds the snake_case JSON keys to these properties.
 */
data class RecognizeResult(
    @SerializedName("audio_info")
    val audioInfo: AudioInfo? = null,
    val result: Result? = null
) {
    data class AudioInfo(
        val duration: Long
    )

    data class Result(
        val additions: Additions? = null,
        val text: String? = null,
        val utterances: List<Utterance>? = null,
    ) {
        data class Additions(
            @SerializedName("log_id")
            val logId: String? = null
        )

        data class Utterance(
            val definite: Boolean,
            @SerializedName("end_time")
            val endTime: Long,
            @SerializedName("start_time")
            val startTime: Long,
            val text: String,
            val words: List<Word>
        ) {
            data class Word(
                @SerializedName("end_time")
                val endTime: Long,
                @SerializedName("start_time")
                val startTime: Long,
                val text: String,
            )
        }
    }

    /**
     * No RecognizeResult field holds a Text; its var fields can change after creation, and both
     * flags start false.
     */
    data class Text(
        var content: String? = null,
        var isFinish: Boolean = false,
        var isCancel: Boolean = false,
    )
}
