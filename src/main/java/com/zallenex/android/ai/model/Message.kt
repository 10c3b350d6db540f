/*
 * Wraps an IMessage by delegation and adds a view type and reply state; stream defaults to true
 * when the wrapped message has reasoning content.
 */
package com.zallenex.android.ai.model

import com.zallenex.android.ai.api.model.IMessage
import com.zallenex.android.common.model.ViewType

class Message(
    message: IMessage, //原始消息
    private var type: Int,
    @Transient
    var retryContent: String? = null,
    @Transient
    var isProcessing: Boolean = true,
    @Transient
    var isFail: Boolean = false,
    @Transient
    var createAt: Long = System.currentTimeMillis(),
    var stream: Boolean = message.reasoningContent != null, //是否进行流式传输
    var isShowThinkContent: Boolean = false, //是否显示流式传输思考过程内容
    var isStopped: Boolean = false, //是否已经停止
) : ViewType, IMessage by message {
    /**
     * Stopped outranks failed, so having both set gives -2; having neither gives 1, even while
     * isProcessing is true.
     */
    fun toReplyState(): Int {
        return when {
            isStopped -> -2
            isFail -> -1
            else -> 1
        }
    }

    override val viewType: Int
        get() = type
}
