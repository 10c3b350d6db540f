/*
 * Runs the AI chat screen: it shows a message list, takes typed or spoken input, and passes user
 * actions to ChatViewModel. onDataBinding wires the list, the button and touch listeners, the
 * LiveData observers, keyboard handling and the model picker, and then sets the starting input
 * mode. Messages reach the adapter through the observers, and the list switches from the empty
 * page to content on the first item. The button states depend on both the chat state from
 * combinedStateLiveData and isVoiceInputMode, so the send, stop and hold-to-talk buttons are set
 * in several places that must agree.
 */
package com.zallenex.android.ai.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.ai.R
import com.zallenex.android.ai.databinding.AiFragmentChatBinding
import com.zallenex.android.ai.model.Message
import com.zallenex.android.ai.utils.AIFrequencyManager
import com.zallenex.android.ai.utils.ModelSelector
import com.zallenex.android.ai.utils.scrollToBottomSmoothly
import com.zallenex.android.ai.view.binder.ChatAiItemViewBinder
import com.zallenex.android.ai.view.binder.ChatUserItemViewBinder
import com.zallenex.android.ai.view.widget.VoiceRecordView
import com.zallenex.android.ai.viewmodle.ChatViewModel
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.BaseFragment
import com.zallenex.android.common.model.RefreshEntity
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.KeyboardUtils
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.setBottomMargin
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.widget.dynamic.Dynamic
import iot.everlong.tws.api.service.getBluetoothService

/**
 * AI聊天Fragment
 * 负责消息列表展示、文本输入、语音输入以及与ViewModel的交互
 */
class ChatFragment : BaseFragment<AiFragmentChatBinding, ChatViewModel>(), Dynamic.ResourceProvider {

    // RecyclerView的适配器，使用懒加载创建
    private val chatAdapter: DataAdapter<Message> by lazy {
        DataAdapter<Message>().apply {
            // Only the AI item binder receives the view model; the user item binder is built
            // without it.
            addViewBinder(ChatAiItemViewBinder(viewModel))
            addViewBinder(ChatUserItemViewBinder())
        }
    }

    /**
     * Last keyboard height reported, kept so the bottom margin is only reapplied when the height
     * actually changes.
     */
    private var keyboardHeight = 0

    // 输入模式切换：true = 语音输入，false = 文字输入
    private var isVoiceInputMode = false

    // 模型选择器
    private lateinit var modelSelector: ModelSelector

    /**
     * 创建ViewBinding实例
     * @param inflater 布局填充器
     * @return AiFragmentChatBinding
     */
    override fun createViewBinding(inflater: LayoutInflater): AiFragmentChatBinding {
        return AiFragmentChatBinding.inflate(inflater)
    }

    /**
     * 数据绑定和初始化配置
     */
    override fun AiFragmentChatBinding.onDataBinding(savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupClickListeners()
        observeViewModel()
        setupKeyboardListener()
        setupModelSelector()
        initChatInputModel()
    }

    private fun initChatInputModel() {
        val bluetoothService = getBluetoothService()
        if (bluetoothService != null) {
            val isBluetoothConnected = bluetoothService.isBluetoothConnected()
            if (isBluetoothConnected) {
                isVoiceInputMode = false
            }
        }
        // toggleInputMode flips the flag, so starting from false the screen opens in voice mode
        // with the keyboard hidden and the hold-to-talk button shown.
        toggleInputMode()
    }

    /**
     * 配置RecyclerView，设置布局管理器和适配器
     */
    private fun setupRecyclerView() {
        viewHolder.chatRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = chatAdapter
        }
    }

    /**
     * 观察ViewModel中所有LiveData的变化，处理UI更新
     */
    private fun observeViewModel() {
        // The empty page is shown until the first message arrives, with its icon and text taken
        // from getEmptyIcon and getEmptyText below.
        viewHolder.chatListContainer.showEmptyPage(resourceProvider = this)
        // 监听用户消息变化
        viewModel.userMessageLiveData.observe(viewLifecycleOwner) {
            refreshMessage(it)
        }
        // 监听消息变化
        viewModel.messageChangedLiveData.observe(viewLifecycleOwner) {
            refreshMessage(it)
        }
        // 监听历史消息
        viewModel.historyMessageLiveData.observe(viewLifecycleOwner) { lst ->
            if (lst.isNullOrEmpty()) return@observe
            // The history can be the first data in the list, so it switches the container from the
            // empty page to content before adding.
            if (chatAdapter.dataList.isEmpty()) {
                viewHolder.chatListContainer.showContentPage()
            }
            chatAdapter.dataList.addAllWithNotify(lst)
            if (lst.isNotEmpty()) {
                scrollToBottom()
            }
        }

        // 监听模型配置列表变化
        viewModel.modelConfigLiveData.observe(viewLifecycleOwner) { models ->
            if (models.isNullOrEmpty()) {
                return@observe
            }
            // 设置模型列表到选择器
            modelSelector.setModels(models.toMutableList())
        }
        // 监听聊天状态变化，控制按钮显示
        viewModel.combinedStateLiveData.observe(viewLifecycleOwner) {
            val showStop = when (it) {
                // For example, RUNNING shows the stop button and blocks hold-to-talk; any other
                // state, including a null value, hides stop.
                Statue.SENDING, Statue.RUNNING, Statue.STOPPING -> true
                else -> false
            }
            viewHolder.stopButton.isVisible = showStop

            // 语音按钮在停止按钮不显示时才可长按
            val canLongPress = !showStop
            viewHolder.holdToTalkButton.isEnabled = canLongPress

            // 发送按钮：在聊天进行中或语音输入模式时隐藏
            viewHolder.sendButton.isVisible = if (showStop || isVoiceInputMode) {
                false
            } else {
                viewHolder.messageInput.text?.isNotEmpty() ?: false
            }
        }
        // 监听语音识别结果，用于实时显示语音转文字结果
        viewModel.speechViewModel.speechTextLiveData.observe(viewLifecycleOwner) {
            it ?: return@observe
            val text = it.content
            viewHolder.voiceRecordView.showRecognizerText(
                text, it.isFinish, it.isCancel
            )
        }
        // 监听耳机语音状态，开始或结束录音
        viewModel.speechViewModel.headphoneSpeechStateLivedata.observe(viewLifecycleOwner) {
            // A headphone start switches to voice mode before recording when text mode is
            // showing.
            if (it) {
                // When a headphone triggers recording while text mode is showing, the screen
                // switches to voice mode before recording starts.
                if (!isVoiceInputMode) toggleInputMode()
                viewHolder.voiceRecordView.startRecord(false)
            } else {
                viewHolder.voiceRecordView.handleActionUp(false)
            }
        }

    }

    /**
     * 刷新消息列表中的消息项
     * @param entity 消息实体，包含刷新类型和数据
     */
    private fun refreshMessage(entity: RefreshEntity<Message>) {
        val message = entity.data
        if (message == null) return

        // "refreshAdd" appends a new message and caches it through the view model. Every other
        // type updates an existing item through refresh using that type string.
        if (entity.refreshType == "refreshAdd") {
            if (chatAdapter.dataList.isEmpty()) {
                viewHolder.chatListContainer.showContentPage()
            }
            viewModel.cacheMessage(message)
            chatAdapter.dataList.addWithNotify(message)
        } else {
            chatAdapter.dataList.refresh(message, entity.refreshType)
        }
        // Scrolls after both adds and in-place updates, so a reply that grows stays in view.
        if (!chatAdapter.dataList.isEmpty()) {
            scrollToBottom()
        }
    }

    /**
     * 配置所有按钮的点击事件监听器
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupClickListeners() {
        // 文本输入框文本变化监听
        viewHolder.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Checking the stop button keeps send hidden while a reply is running, even as the
                // user types.
                viewHolder.sendButton.isVisible = s?.isNotEmpty() == true && !viewHolder.stopButton.isVisible
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // 发送消息按钮点击事件
        viewHolder.sendButton.setOnClickListener {
            // The usage limit is checked first, so a blocked send leaves the input text and the
            // buttons unchanged.
            if (AIFrequencyManager.isChatLimitReached()) {
                // 显示提示
                show(R.string.ai_use_chat_limit)
                return@setOnClickListener
            }
            // Stop is shown at once, before combinedStateLiveData reports the new state.
            viewHolder.stopButton.isVisible = true
            // Trimmed input that becomes empty, such as "   ", sends nothing.
            val message = viewHolder.messageInput.text.toString().trim()
            if (message.isNotEmpty()) {
                viewModel.sendChatMessage(message)
                viewHolder.messageInput.text?.clear()
            }
        }

        // 停止按钮点击事件
        viewHolder.stopButton.setOnClickListener {

            viewModel.stopChat()
        }

        // 返回按钮点击事件
        viewHolder.backBtn.setOnClickListener {
            requireActivity().finish()
        }

        // 语音/文字输入模式切换按钮点击事件
        viewHolder.voiceInputButton.setOnClickListener {
            toggleInputMode()
        }

        // 长按语音按钮事件：录音功能
        viewHolder.holdToTalkButton.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (viewHolder.voiceRecordView.isNotInterceptedTouch()) {
                    // Returning false on ACTION_DOWN leaves the gesture unconsumed, so the rest of
                    // that touch sequence does not reach this listener and no recording starts.
                    return@setOnTouchListener false
                }
                if (viewModel.speechViewModel.isCancelRecognizing()) {
                    show(R.string.ai_cancel_recognizing_hint)
                    return@setOnTouchListener false
                }

                // Any running reply is stopped before a new recording begins.
                viewModel.stopChat()
            }
            // Every event that passes the checks, including the down event, goes to the record
            // view, and its result decides whether the gesture is consumed.
            viewHolder.voiceRecordView.dispatchTouch(event)
        }
        // 设置语音录制监听器，处理开始、完成、取消事件
        viewHolder.voiceRecordView.recordListener = (object : VoiceRecordView.OnRecordListener {
            override fun onCancel() {
                viewModel.speechViewModel.cancelRecognition()
            }

            override fun onStart() {
                viewModel.speechViewModel.startRecognition(true)
            }

            // The finished text is ignored here; recognized text reaches the screen through
            // speechTextLiveData instead.
            override fun onFinish(text: String) {
                viewModel.speechViewModel.stopRecognition()
            }

        })


    }

    /**
     * 配置键盘高度监听器，动态调整底部布局的边距
     */
    private fun setupKeyboardListener() {
        // The callback can fire repeatedly with the same height; the comparison prevents redundant
        // layout changes.
        KeyboardUtils.registerKeyboardHeightListener(requireActivity()) { height ->
            if (keyboardHeight != height) {
                this.keyboardHeight = height
                viewHolder.bottomLayout.setBottomMargin(height, false)
            }
        }
    }

    /**
     * 设置模型选择器
     */
    private fun setupModelSelector() {
        // The selection callback sends the chosen model to the view model. modelSelector is
        // lateinit and is assigned only here.
        modelSelector = ModelSelector(requireContext(), viewHolder.modelSelectContainer, viewHolder.modelTv) { model ->
            viewModel.setChatModel(model)
        }
    }

    /**
     * 切换输入模式：在文字输入和语音输入之间切换
     */
    private fun toggleInputMode() {
        // Every call flips the mode, so callers use it as a switch rather than a setter. For
        // example, the headphone observer calls it only when text mode is showing.
        isVoiceInputMode = !isVoiceInputMode

        if (isVoiceInputMode) {
            // 切换到语音模式时隐藏键盘
            KeyboardUtils.hideKeyboard(requireActivity())
        }

        // 显示或隐藏文本输入框
        viewHolder.messageInput.isVisible = !isVoiceInputMode
        // 语音模式下隐藏发送按钮，文字模式下根据输入内容显示
        viewHolder.sendButton.isVisible = if (isVoiceInputMode) {
            false
        } else {
            viewHolder.messageInput.text?.isNotEmpty() ?: false
        }
        // 显示或隐藏语音输入按钮
        viewHolder.holdToTalkButton.isVisible = isVoiceInputMode

        // 直接设置输入模式按钮图标
        viewHolder.voiceInputButton.setImageResource(
            if (isVoiceInputMode) R.mipmap.ai_ic_input_text else R.mipmap.ai_ic_input_video
        )

        // 根据聊天状态控制停止按钮显示
        val showStop = when (viewModel.combinedStateLiveData.value) {
            Statue.SENDING, Statue.RUNNING, Statue.STOPPING -> true
            else -> false
        }
        viewHolder.stopButton.isVisible = showStop

    }

    /**
     * 滚动到消息列表底部，显示最新消息
     */
    private fun scrollToBottom() {
        viewHolder.chatRecyclerView.scrollToBottomSmoothly()
    }

    /**
     * Supplies the empty-page resources through Dynamic.ResourceProvider, using this fragment as
     * passed to showEmptyPage.
     */
    override fun getEmptyIcon() = R.mipmap.rs_ic_empty
    override fun getEmptyText() = R.string.ai_empty_hint.idToString()

    /**
     * BaseFragment uses this class to obtain the viewModel instance used throughout this file.
     */
    override fun getVMClass(): Class<ChatViewModel> = ChatViewModel::class.java

}
