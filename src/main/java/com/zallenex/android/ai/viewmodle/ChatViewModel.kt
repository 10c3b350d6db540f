/*
 * Runs an AI chat session: sendChatMessage checks the limit, the text and the model, posts a user
 * entry and an empty assistant placeholder, then launches chatJob, which sends a streamed or a
 * whole-reply request. Reply text flows through updateMessageToUi into updateLastAiMessage, which
 * mutates the placeholder held in messageChangedLiveData and queues a snapshot in
 * cacheMessageQueue. A background loop started in onLoadData drains that queue into the database,
 * inserting or updating by createAt, while history newer than the cutoff is loaded and the cutoff
 * is passed on for deletion. aiGenerateStateLiveData and the TTS playback status are merged into
 * combinedStateLiveData, which isChatting reads. onLoadData must run first so that chatModel, the
 * cache loop and the merged state exist.
 */
package com.zallenex.android.ai.viewmodle

import android.nfc.FormatException
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.lorlenia.cossercet.AppSecret
import com.zallenex.android.ai.R
import com.zallenex.android.ai.api.ApiService
import com.zallenex.android.ai.api.model.ChatMessage
import com.zallenex.android.ai.api.model.HistoryMessage
import com.zallenex.android.ai.api.request.ChatRequest
import com.zallenex.android.ai.api.resposne.ChatResponse
import com.zallenex.android.ai.model.AiConfigModel
import com.zallenex.android.ai.model.Message
import com.zallenex.android.ai.utils.AIFrequencyManager
import com.zallenex.android.ai.utils.AiModelConfigManager
import com.zallenex.android.common.model.RefreshEntity
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.fromJson
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.database.api.asyncDatabaseOp
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.ulog.ULog
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.RequestBody
import retrofit2.HttpException

class ChatViewModel : AbstractViewModel() {

    companion object {
        /**
         * Day offset for the history cutoff: Calendar.add(DAY_OF_YEAR, -1) gives the same clock
         * time one day earlier, used by both loadHistoryMessages and clearOldMessages.
         */
        private const val HISTORY_MESSAGE_DAYS = 1

        private const val TAG = "ChatViewModel"
    }

    /**
     * Holds the assistant message currently being filled; updateLastAiMessage mutates its data in
     * place and re-sets it, and updateCache reads it.
     */
    val messageChangedLiveData: UnPeekLiveData<RefreshEntity<Message>> by lazy { UnPeekLiveData() }
    val userMessageLiveData: UnPeekLiveData<RefreshEntity<Message>> by lazy { UnPeekLiveData() }
    val historyMessageLiveData: UnPeekLiveData<List<Message>> by lazy { UnPeekLiveData() }
    val modelConfigLiveData: UnPeekLiveData<List<AiConfigModel>> by lazy { UnPeekLiveData() }
    /**
     * Starts at STOPPED; both response collectors read it to drop data arriving after a stop.
     */
    val aiGenerateStateLiveData: MutableLiveData<Statue> by lazy { MutableLiveData(Statue.STOPPED) }
    /**
     * Stays null until observeAiAndTtsState attaches its sources in onLoadData.
     */
    val combinedStateLiveData: MediatorLiveData<Statue> by lazy { MediatorLiveData() }

    private var cacheJob: Job? = null
    /**
     * Written by cacheMessage on the caller's thread and drained only by the IO loop in
     * checkCacheMessage.
     */
    private val cacheMessageQueue: LinkedBlockingQueue<HistoryMessage> by lazy { LinkedBlockingQueue() }

    val speechViewModel = SpeechRecognizerViewModel(this)
    val ttsViewModel = TTSViewModel()

    private var chatModel: AiConfigModel? = null
    private var chatJob: Job? = null

    /**
     * AI消息的创建时间：在用户消息时间上叠加1~19毫秒的随机值。
     */
    private fun createAiTime(): Long {
        // createAt is the lookup key in checkCacheMessage, and the placeholder and the user entry
        // can be created in the same millisecond, so the offset keeps the keys apart: a user
        // createAt of 1000 gives 1001 to 1019, since nextInt(1, 20) excludes 20.
        return (userMessageLiveData.value?.data?.createAt
            ?: System.currentTimeMillis()) + Random.nextInt(1, 20)
    }

    private suspend fun doChaRequest(request: RequestBody) {
        val key = "Bearer ${AppSecret.getModelAiKey()}"
        // The selected model's baseUrl wins; AppSecret's URL is used only when no model or no
        // baseUrl is set.
        val url = (chatModel?.baseUrl ?: AppSecret.getModelAiUrl())

        // Non-streaming path: the reply arrives as one ChatResponse, and any error from the call
        // reaches catch, which stops the state and marks the placeholder failed.
        ApiServiceManager.getApiService(ApiService::class.java)
            .chatCompletions(url, request, key)
            .flowOn(Dispatchers.IO)
            .catch { e ->
                aiGenerateStateLiveData.postValue(Statue.STOPPED)
                // An HTTP error logs its status message with the code, such as "Not Found[404]";
                // any other error logs the full stack trace.
                val errorMsg = if (e is HttpException) {
                    e.message() + "[${e.code()}]"
                } else {
                    e.stackTraceToString()
                }
                ULog.e(TAG, "Error Response: $errorMsg")
                updateLastAiMessage(isFailure = true)
            }
            .collect { stream ->
                AIFrequencyManager.incChatLimitCount()
                // After stopChat the state is STOPPED, so a late reply is discarded and the
                // placeholder keeps its stopped state.
                if (aiGenerateStateLiveData.value == Statue.STOPPED) {
                    ULog.d(TAG, "接收消息已停止")
                    return@collect
                }
                // A reply without choices clears the placeholder; because stream is false here,
                // the "" replaces rather than appends to the content.
                if (stream.choices.isNullOrEmpty()) {
                    aiGenerateStateLiveData.postValue(Statue.STOPPED)
                    updateLastAiMessage(content = "", isFailure = true)
                } else {
                    aiGenerateStateLiveData.postValue(Statue.STOPPED)
                    val content = stream.choices?.getOrNull(0)?.message?.content
                    if (!content.isNullOrEmpty()) {
                        updateMessageToUi(content)
                    } else {
                        // Non-empty choices with no text show the service error string as the
                        // failed reply.
                        updateLastAiMessage(content = R.string.ai_service_error.idToString(), isFailure = true)
                    }
                }
            }
    }

    private suspend fun doStreamChatRequest(request: RequestBody) {
        val key = "Bearer ${AppSecret.getModelAiKey()}"
        val url = (chatModel?.baseUrl ?: AppSecret.getModelAiUrl())
        val response =
            ApiServiceManager.getApiService(ApiService::class.java)
                .streamChatCompletion(url, request, key)

        // Reads each response body as server-sent events: a "data:" line stores its payload, and
        // the following blank line parses and emits it. Reading runs on IO with an unlimited
        // buffer, so parsing never waits on the UI work in collect.
        flow {
            response.collect { body ->
                aiGenerateStateLiveData.postValue(Statue.RUNNING)
                AIFrequencyManager.incChatLimitCount()
                ULog.d(TAG, "streamChatCompletion response body")
                var responseData: String? = null
                body.byteStream().bufferedReader(Charsets.UTF_8).use { reader ->
                    var line: String?
                    while (true) {
                        val streamData: ChatResponse?
                        line = reader.readLine()
                        // Cancelling chatJob, or setting it to null as stopChatRequest does, ends
                        // reading at the next line instead of draining the rest of the body.
                        if (line != null && (chatJob?.isActive == true)) {
                            if (line.startsWith("data:")) {
                                // "data: {...}" becomes "{...}": five characters drop the prefix
                                // and trim drops the space. If several data lines come before one
                                // blank line, only the last one is kept.
                                responseData = line.substring(5).trim()
                                ULog.d(TAG, "responseData=$responseData")
                                continue
                            } else if (line == "") {
                                // A blank line with no stored payload, or any line that is neither
                                // blank nor data, throws FormatException, which catch turns into a
                                // failed message.
                                if (responseData == null) {
                                    throw FormatException("Invalid sse format! $line")
                                } else if ("[DONE]".equals(responseData, true)) {
                                    ULog.d(TAG, "done chat message")
                                    streamData = responseData.fromJson(ChatResponse::class.java)
                                    emit(streamData)
                                    break
                                } else {
                                    ULog.d(TAG, "responseData=$responseData")
                                    streamData = responseData.fromJson(ChatResponse::class.java)
                                    emit(streamData)
                                    // A chunk whose first choice has finishReason "stop" ends
                                    // reading even if the body has more lines.
                                    if (streamData?.choices?.getOrNull(0)?.finishReason == "stop") {
                                        break
                                    }
                                    // Cleared so that a second blank line without a new data line
                                    // counts as a format error.
                                    responseData = null
                                    continue
                                }
                            } else {
                                throw FormatException("Invalid sse format! $line")
                            }
                        } else {
                            // Reached at the end of the body (null line) or once chatJob is no
                            // longer active.
                            break
                        }

                    }
                }
            }
        }.buffer(Channel.UNLIMITED)
            .flowOn(Dispatchers.IO)
            .catch { e ->
               aiGenerateStateLiveData.postValue(Statue.STOPPED)
                val errorMsg = if (e is HttpException) {
                    e.message() + "[${e.code()}]"
                } else {
                    e.stackTraceToString()
                }
                ULog.e(TAG, "Error Response: $errorMsg")
                updateLastAiMessage(isFailure = true)
            }
            .collect { stream ->
                if (aiGenerateStateLiveData.value == Statue.STOPPED) {
                    ULog.d(TAG, "接收消息已停止")
                    return@collect
                }
                // A chunk without choices ends the reply: isProcessing false posts STOPPED, and
                // appending "" leaves the streamed text as it is.
                if (stream?.choices.isNullOrEmpty()) {
                    updateMessageToUi(content = "", isProcessing = false)
                } else {
                    val firstItem = stream?.choices?.getOrNull(0)
                    // Reasoning text and answer text may both come in one chunk; each goes to its
                    // own field through a separate update.
                    val text = firstItem?.delta?.reasoningContent
                    if(!text.isNullOrEmpty()) {
                        updateMessageToUi(content = text, reasoningContent = true, isProcessing = true)
                    }
                    val content = firstItem?.delta?.content
                    if (!content.isNullOrEmpty()) {
                        updateMessageToUi(content = content, isProcessing = true)
                    }else if(firstItem?.finishReason != null){
                        updateMessageToUi(content = "")
                    }
                }
            }
    }

    /**
     * Each source passes its new value together with the other's current one, so either change
     * recomputes the combined state.
     */
    private fun observeAiAndTtsState() {
        combinedStateLiveData.addSource(aiGenerateStateLiveData) { aiState ->
            updateCombinedState(aiState, ttsViewModel.ttsPlaybackStatus)
        }

        combinedStateLiveData.addSource(ttsViewModel.ttsPlaybackStatusLiveData) { ttsState ->
            updateCombinedState(aiGenerateStateLiveData.value ?: Statue.STOPPED, ttsState)
        }
    }
    /**
     * Uses the cached model list when present, otherwise fetches it in viewModelScope; in both
     * cases the first entry becomes the active model, and an empty list leaves chatModel null, so
     * sendChatMessage shows ai_empty_model.
     */
    private fun requestModelConfig() {
        val modelList = AiModelConfigManager.getModelList()
        if (modelList.isNullOrEmpty()) {
            AiModelConfigManager.updateConfig(viewModelScope) {
                chatModel = it.firstOrNull()
                modelConfigLiveData.value = it
            }
        } else {
            chatModel = modelList.firstOrNull()
            modelConfigLiveData.value = modelList
        }
    }

    /**
     * Cancelling the job ends the stream loop through its isActive check; the placeholder is then
     * marked stopped, and content "" appends nothing to a streamed message but replaces a whole
     * one.
     */
    private fun stopChatRequest() {
        chatJob?.cancel()
        chatJob = null
        aiGenerateStateLiveData.value = Statue.STOPPED
        updateLastAiMessage(content = "", isStopped = true)
    }

    /**
     * Builds a new HistoryMessage from the fields at call time, so later changes to the Message do
     * not alter what is already queued.
     */
    private fun toHistoryMessage(message: Message): HistoryMessage {
        return HistoryMessage().apply {
            role = message.role
            content = message.content
            createAt = message.createAt
            retryContent = message.retryContent
            reasoningContent = message.reasoningContent
            replyState = message.toReplyState()
            createAt = message.createAt
        }
    }

    /**
     * The user role maps to view type 2 and every other role to 1, matching the types
     * toRefreshEntity is given. Reply state -1 restores a failed message and -2 a stopped one.
     */
    private fun toListMessage(historyMessage: HistoryMessage): Message {
        var type = if (historyMessage.role == "user") 2 else 1
        ULog.d(TAG, "toListMessage type=$type content=${historyMessage.content}")
        val message = ChatMessage(
            historyMessage.role, historyMessage.content, historyMessage.reasoningContent
        )
        return Message(
            message,
            type,
            historyMessage.retryContent,
            createAt = historyMessage.createAt,
            isFail = historyMessage.replyState == -1,
            isStopped = historyMessage.replyState == -2
        )
    }

    /**
     * A null message becomes one holding the service error string; createAt is the current time,
     * which sendChatMessage overrides for the placeholder.
     */
    private fun toRefreshEntity(
        chatMessage: ChatMessage?, refreshType: Any = "refreshAdd",
        type: Int = 1
    ): RefreshEntity<Message> {
        val message = chatMessage ?: ChatMessage(
            content = R.string.ai_service_error.idToString()
        )
        return RefreshEntity(
            Message(
                message, type,
                createAt = System.currentTimeMillis()
            ), refreshType
        )
    }

    /**
     * 更新缓存消息
     */
    private fun updateCache() {
        // Saves the current assistant message before it is replaced or the model is cleared; a
        // reply still in progress and not failed is saved as stopped, so a reload does not show it
        // as still generating.
        messageChangedLiveData.value?.data?.also { message ->
            if (message.viewType == 1) {
                if (!message.isFail && message.isProcessing) {
                    message.isStopped = true
                    message.isProcessing = false
                }
                cacheMessage(message)
            }
        }
    }

    /**
     * Example: AI STOPPED while TTS is RUNNING gives RUNNING, so isChatting stays true while the
     * reply is still being read aloud.
     */
    private fun updateCombinedState(
        aiState: Statue,
        ttsState: Statue
    ) {
        var combinedState = aiState
        // AI 处于发送、运行或停止中时沿用 AI 状态；否则 TTS 进行中时为 RUNNING，其余为 STOPPED
        if (aiState == Statue.SENDING || aiState == Statue.RUNNING || aiState == Statue.STOPPING) {
            combinedState = aiState
        } else {
            if (ttsState == Statue.RUNNING || ttsState == Statue.START) {
                combinedState = Statue.RUNNING
            } else {
                combinedState = Statue.STOPPED
            }
        }
        ULog.d(TAG, "updateCombinedState combinedState=$combinedState")
        combinedStateLiveData.value = combinedState
    }

    /**
     * Acts only when the current entity's data has role "assistant". Null text arguments leave
     * those fields unchanged; stream messages append and others replace. The three flags are
     * always overwritten, so a call with defaults clears failed, processing and stopped together.
     * setValue needs the main thread, and the collectors calling this run in viewModelScope,
     * because flowOn moves only the upstream work.
     */
    private fun updateLastAiMessage(
        content: String? = null,
        reasoningContent: String? = null,
        isFailure: Boolean = false,
        isProcessing: Boolean = false,
        isStopped: Boolean = false
    ) {
        if (isFailure) {
            ttsViewModel.finishSession()
        }
        messageChangedLiveData.value?.also { refreshEntity ->
            refreshEntity.refreshType = "refreshFlash"
            if (refreshEntity.data?.role == "assistant") {
                refreshEntity.data?.apply {
                    content?.also {
                        if (this.content == null) {
                            this.content = ""
                        }
                        if (stream) {
                            this.content += it
                        } else {
                            this.content = it
                        }
                    }
                    reasoningContent?.also {
                        if (this.reasoningContent == null) {
                            this.reasoningContent = ""
                        }
                        if (stream) {
                            this.reasoningContent += it
                        } else {
                            this.reasoningContent = it
                        }
                    }
                    this.isFail = isFailure
                    this.isProcessing = isProcessing
                    this.isStopped = isStopped
                }
                // 缓存消息
                cacheMessage(refreshEntity.data)
                // The same object is set again so that observers are notified of the changes made
                // in place.
                messageChangedLiveData.value = refreshEntity
            }
        }
    }

    private fun updateMessageToUi(
        content: String,
        reasoningContent: Boolean = false,
        isProcessing: Boolean = false
    ) {
        // Only a final update posts STOPPED; updates made while the reply is running keep the
        // state.
        if (!isProcessing) {
            aiGenerateStateLiveData.postValue(Statue.STOPPED)
        }
        // TTS receives the text only while its switch is on, with the reasoning flag passed
        // through.
        ttsViewModel.takeIf { it.isTtsSwitchState() }?.addText(content, reasoningContent, isProcessing)
        if(!reasoningContent) {
            updateLastAiMessage(content = content, isProcessing = isProcessing)
        }else{
            updateLastAiMessage(reasoningContent = content, isProcessing = isProcessing)
        }
    }

    fun cacheMessage(chatMessage: Message?) {
        if (chatMessage == null) return
        ULog.d(TAG, "add cache message type=${chatMessage.viewType}")
        val message = toHistoryMessage(chatMessage)
        cacheMessageQueue.offer(message)
    }

    /**
     * Guard order matters: the chat limit is checked before the text and the model, so an empty
     * text still shows the limit message when the limit is reached.
     */
    fun sendChatMessage(
        message: String?, isRetry: Boolean = false
    ) {
        if (AIFrequencyManager.isChatLimitReached()) {
            show(R.string.ai_use_chat_limit)
            return
        } else if (message.isNullOrEmpty()) {
            return
        } else if (chatModel == null) {
            show(R.string.ai_empty_model)
            return
        }

        // A reply in progress is stopped before the new one starts, so only one chatJob writes
        // into the placeholder at a time.
        if (aiGenerateStateLiveData.value == Statue.SENDING || aiGenerateStateLiveData.value == Statue.RUNNING) {
            stopChat()
        }

        if (aiGenerateStateLiveData.value == Statue.SENDING) {
            return
        }

        aiGenerateStateLiveData.value = Statue.SENDING

        // The same flag picks the request type and decides whether the placeholder appends chunks
        // or replaces its text.
        val supportStream = chatModel?.supportStream ?: false
        if (!isRetry) {
            // The previous assistant message is saved before messageChangedLiveData is replaced by
            // the new placeholder below.
            updateCache()
            // 添加用户消息
            val userMessage = ChatMessage.buildUserMessage(message)
            userMessageLiveData.value = toRefreshEntity(
                userMessage, "refreshAdd", 2
            )

            // 添加空消息
            val aiMessage = ChatMessage.buildAssistantMessage(null)
            val aiRefreshEntity = toRefreshEntity(aiMessage)
            aiRefreshEntity.data?.apply {
                // retryContent keeps the prompt on the assistant message, so a retry can resend
                // it; thinking content is shown only for streaming models.
                retryContent = message
                stream = supportStream
                isShowThinkContent = supportStream
                createAt = createAiTime()
            }
            messageChangedLiveData.value = aiRefreshEntity
        } else {
            // A retry reuses the existing assistant entity: it is marked processing, its fail and
            // stop flags are cleared, and its text is left unchanged.
            updateLastAiMessage(isProcessing = true)
        }
        if (ttsViewModel.isTtsSwitchState()) {
            ttsViewModel.requestTtsConnect()
        }

        chatJob = viewModelScope.launch {
            // 请求AI消息
            val userMessage = ChatMessage.buildUserMessage(message)
            // The request carries only this one user message; no earlier history is sent.
            val messages = arrayListOf(userMessage)
            val model = chatModel?.modelKey ?: ""
            val requestBody = ChatRequest.createChatRequestBody(
                messages, model, stream = supportStream
            )

            if (supportStream) {
                doStreamChatRequest(requestBody)
            } else {
                doChaRequest(requestBody)
            }
        }
    }

    /**
     * TTS is always disconnected; SENDING, RUNNING or START also cancel the request and mark the
     * placeholder stopped, and any other state is simply set to STOPPED.
     */
    fun stopChat() {
        ttsViewModel.disconnectTts()
        ULog.d(TAG, "aiGenerateStateLiveData state=${aiGenerateStateLiveData.value}")
        aiGenerateStateLiveData.value.also {
            when(it){
                Statue.RUNNING, Statue.SENDING, Statue.START -> stopChatRequest()
                else ->  aiGenerateStateLiveData.value = Statue.STOPPED
            }
        }
    }

    private fun checkCacheMessage() {
        cacheJob = viewModelScope.launch(Dispatchers.IO) {
            // With no database the loop never starts, and queued messages stay in memory.
            val db = databaseService?.database ?: return@launch
            while (isActive) {
                // A timed wait: a cancelled job leaves within a second, and a save queued while
                // the wait is in progress, such as onCleared's final one, is still written.
                val message = cacheMessageQueue.poll(1, TimeUnit.SECONDS) ?: continue
                ULog.d(TAG, "add cache message=${message.role} time=${message.createAt}")
                // Upsert by createAt: copying the stored id makes update overwrite that row, so
                // repeated saves of one message keep a single row.
                val oldMessage = db.historyMessageDao().findMessageByCreateAt(message.createAt)
                if (oldMessage == null) {
                    ULog.d(TAG, "real add cache message=${message.role}")
                    db.historyMessageDao().insert(message)
                } else {
                    ULog.d(TAG, "real update cache message=${message.role}")
                    message.id = oldMessage.id;
                    db.historyMessageDao().update(message)
                }
            }
        }
    }

    /**
     * Passes the same one-day cutoff as loadHistoryMessages to the DAO delete.
     */
    private fun clearOldMessages() {
        viewModelScope.launch {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -HISTORY_MESSAGE_DAYS)
            val startTime = calendar.timeInMillis
            // 执行异步数据库操作
            asyncDatabaseOp { database ->
                database.historyMessageDao().deleteMessagesByCreateAt(startTime)
            }
        }
    }

    /**
     * Reads rows from the cutoff onward, converts them on the main thread and publishes the list.
     * It runs clearOldMessages only after the read, so the deletion cannot run before the history
     * is loaded.
     */
    private fun loadHistoryMessages() {
        viewModelScope.launch {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -HISTORY_MESSAGE_DAYS)
            val startTime = calendar.timeInMillis
            // 执行异步数据库操作
            asyncDatabaseOp { database ->
                val historyList = database.historyMessageDao().getHistoryMessagesFrom(startTime)
                withContext(Dispatchers.Main) {
                    // 将数据库数据转换为 UI 数据
                    val listMessage =
                        historyList.map { toListMessage(it) }
                    // 判断列表最后一条消息是否是失败的消息
                    val lastFailMessage = listMessage.lastOrNull()?.takeIf { it.isFail }
                    ULog.d(TAG, "lastFailMessage is null=${lastFailMessage == null}")
                    // A failed last message becomes the current assistant entity, so a retry
                    // through sendChatMessage updates it instead of adding a new one.
                    if (lastFailMessage != null) {
                        messageChangedLiveData.value = RefreshEntity(lastFailMessage)
                    }
                    ULog.d(TAG, "historyList=${listMessage.size}")
                    historyMessageLiveData.value = listMessage
                    // 删除久远消息
                    clearOldMessages()
                }
            }
        }
    }

    /**
     * Order: history and model config are requested first, the cache loop and TTS are started
     * next, and the merged state observers are attached last.
     */
    override fun onLoadData() {
        loadHistoryMessages()
        requestModelConfig()
        checkCacheMessage()
        ttsViewModel.onLoadData()
        observeAiAndTtsState()
    }

    override fun onCleared() {
        super.onCleared()
        cacheJob?.cancel()
        cacheJob = null
        // Runs after the cache loop is cancelled; it queues the final state of the current
        // assistant message, marked stopped if a reply was still running.
        updateCache()
        speechViewModel.cleared()
        ttsViewModel.cleared()
    }

    /**
     * Public entry that runs the same teardown as onCleared.
     */
    fun cleared() {
        onCleared()
    }

    fun isChatting(): Boolean {
        // Null, before observeAiAndTtsState has run, counts as not chatting.
        return combinedStateLiveData.value != null && combinedStateLiveData.value != Statue.STOPPED
    }

    /**
     * The change applies to the next request's URL, model key and streaming mode; setting null
     * makes sendChatMessage show ai_empty_model.
     */
    fun setChatModel(model: AiConfigModel?) {
        chatModel = model
    }

}
