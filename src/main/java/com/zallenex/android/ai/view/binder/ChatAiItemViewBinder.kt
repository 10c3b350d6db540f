/*
 * Binds AI reply rows: a progress or retry control, a think title with an expand arrow and
 * reasoning text, and the reply text. A full bind draws all three parts and sets the click
 * handlers; the payload bind redraws only the parts named by its key. Toggling the think title
 * flips isShowThinkContent on the Message itself and asks the adapter's data list for a think-only
 * refresh. Retry resends the message's retryContent through ChatViewModel.
 */
package com.zallenex.android.ai.view.binder

import android.view.View
import com.zallenex.android.ai.R
import com.zallenex.android.ai.databinding.AiItemMessageAiBinding
import com.zallenex.android.ai.model.Message
import com.zallenex.android.ai.viewmodle.ChatViewModel
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.ClipboardUtils
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.setRightDrawableById

/**
 * AI端消息
 */
class ChatAiItemViewBinder(
    private val viewModel: ChatViewModel
) : AbstractViewBinder<AiItemMessageAiBinding, Message>() {

    companion object {

        /**
         * Separates these rows from user rows, which use view type 2.
         */
        const val VIEW_TYPE_AI = 1

        /**
         * Payload keys passed to refresh and checked by the payload overload of onBindViewHolder.
         */
        const val REFRESH_THINK_CONTENT = "refreshThinkContent"

        const val REFRESH_REPLY_CONTENT = "refreshReplyContent"
    }

    override fun getViewType(): Int {
        return VIEW_TYPE_AI
    }

    private fun progressAndRetry(binding: AiItemMessageAiBinding, data: Message) {
        when {
            // 第一处：只要在处理，进度条就显示（无论 isFail 是什么）
            data.isProcessing -> {
                binding.loadingProgress.visibility = View.VISIBLE
                binding.retryBtn.visibility = View.GONE
            }
            // 第二处：只有不在处理且失败时，才显示重试
            data.isFail -> {
                binding.retryBtn.visibility = View.VISIBLE
                binding.loadingProgress.visibility = View.GONE
            }
            // 其他情况（成功/停止）：都隐藏
            else -> {
                binding.loadingProgress.visibility = View.GONE
                binding.retryBtn.visibility = View.GONE
            }
        }
    }

    private fun showReplyContent(binding: AiItemMessageAiBinding, data: Message) {
        binding.messageText.visibility = if (data.content.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Leading whitespace is dropped, so "\n\nHello" shows as "Hello"; null content becomes an
        // empty string.
        binding.messageText.text = data.content?.trimStart()?.toString() ?: ""
    }

    private fun showThinkContent(binding: AiItemMessageAiBinding, data: Message) {
        binding.thinkTitleTv.visibility = View.VISIBLE
        // Checked in order: no content yet while processing shows "thinking"; a failure shows the
        // content itself as the title; then stopped; anything else shows "finished". So once reply
        // text arrives during processing, the title already reads "finished".
        binding.thinkTitleTv.text = if (data.content == null && data.isProcessing) {
            idToString(R.string.ai_thinking)
        } else if (data.isFail) {
            data.content
        } else if (data.isStopped) {
            "已停止生成"
        } else {
            idToString(R.string.ai_thinking_finish)
        }

        // Arrow and reasoning panel exist only for streamed, non-failed messages; the arrow points
        // up when expanded, down when collapsed, and is absent (0) when there is no reasoning.
        if (data.stream && !data.isFail) {
            val reasoning = data.reasoningContent
            val drawableId = if (data.isShowThinkContent) {
                if (!reasoning.isNullOrEmpty()) R.drawable.ai_arrow_up else 0
            } else {
                if (!reasoning.isNullOrEmpty()) R.drawable.ai_arrow_down else 0
            }
            binding.thinkTitleTv.setRightDrawableById(drawableId)

            if (data.isShowThinkContent && !reasoning.isNullOrEmpty()) {
                binding.thinkText.visibility = View.VISIBLE
                binding.thinkText.text = data.reasoningContent
            } else {
                binding.thinkText.visibility = View.GONE
            }
        } else {
            // Non-streamed or failed rows clear both, as a recycled view may still show the
            // previous message's panel and arrow.
            binding.thinkText.visibility = View.GONE
            binding.thinkTitleTv.setRightDrawableById(0)
        }
    }

    override fun AiItemMessageAiBinding.onBindViewHolder(
        data: Message,
        position: Int
    ) {
        progressAndRetry(this, data)

        // 标题总是显示
        showThinkContent(this, data)

        showReplyContent(this, data)


        retryBtn.setOnClickListener {
            // Resends the stored retryContent rather than the reply text shown in the row.
            viewModel.sendChatMessage(data.retryContent, true)
        }

        root.setOnLongClickListener { v ->
            ClipboardUtils.copyText(v.context, data.content)
            // Returning true consumes the long press.
            true
        }

        thinkTitleTv.setOnClickListener {
            // No reasoning means no arrow, so the tap does nothing.
            if (data.reasoningContent.isNullOrEmpty()) return@setOnClickListener
            // The flag lives on the Message, so it survives view recycling; the refresh redraws
            // only the think section via the payload overload.
            data.isShowThinkContent = !data.isShowThinkContent
            adapter?.dataList?.refresh(data, REFRESH_THINK_CONTENT)
        }
    }


    override fun AiItemMessageAiBinding.onBindViewHolder(
        data: Message,
        position: Int,
        payloads: List<Any>
    ) {
        // The first matching key wins; "refreshFlash" redraws all three parts. With none of the
        // three keys this overload changes nothing.
        if (payloads.contains("refreshFlash")) {
            progressAndRetry(this, data)
            showThinkContent(this, data)
            showReplyContent(this, data)
        } else if (payloads.contains(REFRESH_THINK_CONTENT)) {
            showThinkContent(this, data)
        } else if (payloads.contains(REFRESH_REPLY_CONTENT)) {
            showReplyContent(this, data)
        }
    }
}
