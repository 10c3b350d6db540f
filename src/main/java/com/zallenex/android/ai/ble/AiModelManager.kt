/*
 * Keeps a TWS headset's AI mode in step with the app's AI chat screen through one shared manager
 * instance. A lifecycle observer on the chat page sends command "65" with "01" on resume and "00"
 * on pause. A Bluetooth command receiver handles headset command "65" (enter or leave AI mode) by
 * opening or closing that page, and command "66" (button trigger) by passing the trigger to a
 * registered callback. Both sides read and reset the flags isAiModelHeadphone and
 * isSpeechProcessing and the current page observer held on the manager. The ready-to-speak and
 * end-of-speech handshakes use command "67" around switching Bluetooth SCO on and off.
 */
package com.zallenex.android.ai.ble

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zallenex.android.ai.service.BackgroundAiService
import com.zallenex.android.ai.view.activity.AiActivity
import com.zallenex.android.common.network.NetworkUtils
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.ai.AiService
import com.zallenex.android.common.utils.getGlobalContext
import com.zallenex.android.common.utils.isAppInForeground
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.api.model.BluetoothData
import iot.everlong.tws.api.service.BluetoothService
import iot.everlong.tws.api.service.getBluetoothService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * AI 模式管理器
 * 负责控制 TWS 耳机进入/退出 AI 模式，并提供生命周期监听
 */
class AiModelManager private constructor() {

    // 耳机按键触发回调
    private var _headphoneChatCallback: HeadphoneTriggerCallback? = null

    /**
     * AI 页面生命周期观察者（用于界面切换和耳机命令）
     */
    class ChatPageLifecycleEventObserverImpl: LifecycleEventObserver {
        /**
         * Holds the owner seen at the last ON_RESUME so that closeSource can finish it later when
         * the headset leaves AI mode.
         */
        private var mSource: LifecycleOwner? = null

        /**
         * Finishes the held owner only if it is an Activity. The finally block clears this
         * reference and the manager's current observer even when finish throws, so later headset
         * commands treat the chat page as gone.
         */
        fun closeSource() {
            try {
                if(mSource is Activity) {
                    (mSource as? Activity)?.finish()
                }
            } catch (e: Exception) {
                ULog.e(TAG, e.stackTraceToString())
            } finally {
                mSource = null
                getInstance().aiModelLifecycleObserver = null
            }
        }

        /**
         * ON_RESUME makes this observer the current one and activates AI mode. ON_PAUSE runs
         * exitAiMode, which clears the current observer, so a page that is paused and then resumed
         * registers itself again.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if(!getInstance().isUserAi()) {
                ULog.d(TAG, "can not use ai")
                return
            }
            when(event) {
                Lifecycle.Event.ON_RESUME -> {
                    mSource = source
                    getInstance().aiModelLifecycleObserver = this
                    getInstance().activateAIMode()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    getInstance().exitAiMode()
                }
                else -> Unit
            }
        }

    }

    /**
     * 后台蓝牙命令接收者（耳机命令 65/66）
     */
    class BackgroundCommandReceiverImpl: LifecycleEventObserver, BluetoothService.CommandReceiver {
        /**
         * Guards the start and stop methods so each one acts only on a real change between running
         * and stopped.
         */
        private var isBackgroundServiceRunning = false

        private val receiverCmdList by lazy {
            arrayListOf(
                "65",
                "66"
            )
        }

        override fun isConsumeOnce() = false
        override fun isReceiveRequest() = true
        override fun getCommandList(): ArrayList<String> {
            return receiverCmdList
        }

        /**
         * Commands are dropped without any reply when the user has no AI access or the app is in
         * the background.
         */
        override fun onCommandReceived(oMessage: ByteArray, message: BluetoothData?) {
            ULog.d(TAG, "received cmd=${message?.cmd} hex=${message?.dataList?.toArrayString()}")
            if(!getInstance().isUserAi()) {
                ULog.d(TAG, "can not use ai")
                return
            }
            if(!isAppInForeground()) {
                ULog.d(TAG, "app in background")
                return
            }
            when(message?.cmd) {
                "65" -> {
                    // Reads the ninth entry of dataList. If that entry is "01", isOpen is true.
                    // Any other value, or a list shorter than nine entries, gives false.
                    val isOpen = message.dataList?.getOrNull(8) == "01"
                    ULog.d(TAG, "received cmd=${message.cmd} isOpen=$isOpen")
                    try {
                        backgroundEnterAiModel(isOpen)
                    } finally {
                        // The finally block sends an empty response for "65" even when the
                        // handling throws.
                        getInstance().runCmd("65", isRequest = false)
                    }

                }
                "66" -> {
                    try {
                        headphoneAiChat()
                    } finally {
                        // As with "65", an empty "66" response is always sent back after handling.
                        getInstance().runCmd("66", isRequest = false)
                    }

                }
            }
        }


        private fun headphoneAiChat() {
            // A trigger is ignored when no chat page is registered and the network is unavailable.
            if(getInstance().aiModelLifecycleObserver == null &&
                !NetworkUtils.isNetworkAvailable()) {
                return
            }
            CoroutineScope(Dispatchers.Main).launch {
                // If no chat page is registered and no speech is in progress, the chat page is
                // launched first. The 500 ms wait gives the new page a chance to set its callback
                // before the notify runs.
                if(!getInstance().isSpeechProcessing && getInstance().aiModelLifecycleObserver == null) {
                    AiActivity.launchAi(AiService.PageType.CHAT)
                    delay(500)
                }
                // Runs on the main dispatcher after any launch and delay, and stores the
                // callback's result in isSpeechProcessing.
                getInstance().notifyHeadphoneChatObservers()
            }
        }

        /**
         * For the process lifecycle, ON_STOP and ON_START are only logged here.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if(!getInstance().isUserAi()) {
                ULog.d(TAG, "can not use ai")
                return
            }
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    ULog.d(TAG, "onStateChanged ${Lifecycle.Event.ON_STOP}, 启动后台服务")
                }

                Lifecycle.Event.ON_START -> {
                    ULog.d(TAG, "onStateChanged ${Lifecycle.Event.ON_START}, 停止后台服务")
                }

                else -> {
                }
            }
        }

        /**
         * 启动后台服务
         */
        private fun startBackgroundService() {
            if (isBackgroundServiceRunning) {
                return
            }

            val intent = Intent(getGlobalContext(), BackgroundAiService::class.java)
            // From API 26, Android requires startForegroundService to start a service while the
            // app may be in the background.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                getGlobalContext().startForegroundService(intent)
            } else {
                getGlobalContext().startService(intent)
            }
            isBackgroundServiceRunning = true
            ULog.d(TAG, "BackgroundAiService 已启动")
        }

        /**
         * 停止后台服务
         */
        private fun stopBackgroundService() {
            if (!isBackgroundServiceRunning) {
                return
            }

            val intent = Intent(getGlobalContext(), BackgroundAiService::class.java)
            getGlobalContext().stopService(intent)
            isBackgroundServiceRunning = false
            ULog.d(TAG, "BackgroundAiService 已停止")
        }

        /**
         * On enter, the flag is set and the chat page is launched only if the app is in the
         * foreground and no page is registered yet. On exit, both flags are cleared and the
         * registered page is finished; finishing the page leads to its ON_PAUSE, which runs
         * exitAiMode.
         */
        private fun backgroundEnterAiModel(isAiModel: Boolean) {
            if(isAiModel) {
                getInstance().isAiModelHeadphone = true

                if(isAppInForeground() && getInstance().aiModelLifecycleObserver == null) {
                    AiActivity.launchAi(AiService.PageType.CHAT)
                }

            } else {
                getInstance().isAiModelHeadphone = false
                getInstance().isSpeechProcessing = false

                if(isAppInForeground()) {
                    getInstance().aiModelLifecycleObserver?.closeSource()
                }

            }
        }
    }

    /**
     * Whether the headset is treated as being in AI mode. When it is false, the ready-to-speak and
     * end-of-speech handshakes succeed at once without any command.
     */
    var isAiModelHeadphone = false

    /**
     * Set from the trigger callback's result. While it is true, headphoneAiChat does not launch a
     * page, and exitAiMode first sends "66" and "67" with "00".
     */
    var isSpeechProcessing = false

    /**
     * 通知监听者耳机按键触发（由后台命令接收者调用）
     */
    fun notifyHeadphoneChatObservers() {
        ULog.d(TAG, "notifyHeadphoneChatObservers _headphoneChatCallback is null: ${_headphoneChatCallback == null}")
        // If no callback is set, the result is false.
        isSpeechProcessing = _headphoneChatCallback?.onTrigger() ?: false
    }

    /**
     * 执行蓝牙命令
     * @param cmd 命令码（如 "65"）
     * @param value 命令参数（十六进制字符串，会被转换为 byte）
     * @param isRequest 请求/响应类型
     */
    private fun runCmd(
        cmd: String,
        value: String? = null,
        isRequest: Boolean = true,
        callback: ((Boolean, BluetoothData?) -> Unit)? = null
    ) {
        // value is parsed as a hex signed byte, so "01" gives 1. Values from "80" upward exceed
        // the Byte range, and toByte throws NumberFormatException.
        val data = if(!value.isNullOrEmpty()) {
            byteArrayOf(value.toByte(16))
        } else {
            null
        }
        ULog.d(TAG, "runCmd cmd=$cmd value=$value isRequest=$isRequest")
        // When there is no Bluetooth service, the callback is invoked with false and null.
        getBluetoothService()?.apply {
            if(isRequest) {
                request(cmd, data, callback)
            } else {
                response(cmd, data, callback)
            }
        } ?: callback?.invoke(false, null)
    }

    /**
     * 激活 AI 模式
     */
    fun activateAIMode() {
        ULog.d(TAG, "activateAIMode isAiModelHeadphone=${isAiModelHeadphone}")
        // Only a service that exists and reports itself disconnected stops the activation. With no
        // service at all, runCmd reports failure instead.
        if(getBluetoothService()?.isBluetoothConnected() == false) {
            return
        }
        isAiModelHeadphone = true
        runCmd("65", "01", false) { isSuccess, data ->
            ULog.d(TAG, "activateAIMode cmd=${data?.cmd} isSuccess=$isSuccess hex=${data?.dataList?.toArrayString()}")
        }
    }

    /**
     * 退出 AI 模式
     */
    fun exitAiMode() {
        // This check must come before the flags are reset below, because it reads
        // isSpeechProcessing.
        if(isSpeechProcessing) {
            getBluetoothService()?.sendCmd {
                response("66", byteArrayOf("00".toByte(16)))
                response("67", byteArrayOf("00".toByte(16)))
            }
        }
        isAiModelHeadphone = false
        isSpeechProcessing = false
        aiModelLifecycleObserver = null
        ULog.d(TAG, "exitAiMode isAiModelHeadphone=${isAiModelHeadphone}")

        // The state above is reset even when the headset is disconnected; only the "65" command is
        // skipped.
        if(getBluetoothService()?.isBluetoothConnected() == false) {
            return
        }
        runCmd("65", "00", false) { isSuccess, data ->
            ULog.d(TAG, "exitAiMode cmd=${data?.cmd} isSuccess=$isSuccess hex=${data?.dataList?.toArrayString()}")
        }
    }

    /**
     * Sends "67" with "00". On success it turns SCO off and then calls block with false. A failed
     * reply for "67" also passes false. If the reply is null or carries another command, block is
     * never called.
     */
    fun notifyHeadphoneEndSay(block: (isSuccess: Boolean) -> Unit) {
        ULog.d(TAG, "end say isAiModelHeadphone=${isAiModelHeadphone}")
        if(!isAiModelHeadphone) {
            block(true)
            return
        }
        runCmd("67", "00", false) { isSuccess, data ->
            ULog.d(TAG, "end say cmd=${data?.cmd} isSuccess=$isSuccess hex=${data?.dataList?.toArrayString()}")
            if(isSuccess && data?.cmd == "67") {
                getBluetoothService()?.setBluetoothSco(false)
                block(false)
            } else if(data?.cmd == "67"){
                block(false)
            }
        }
    }

    /**
     * Sends "67" with "01" only after SCO has been switched on. A successful "67" reply gives true
     * and a failed one gives false. A reply for any other command leaves block uncalled. With no
     * Bluetooth service, block gets false at once.
     */
    fun notifyHeadphoneReadySay(block: (isSuccess: Boolean) -> Unit) {
        ULog.d(TAG, "ready say isAiModelHeadphone=${isAiModelHeadphone}")
        if(!isAiModelHeadphone) {
            block(true)
            return
        }


        // 先打开 SCO，再通知耳机准备说话
        getBluetoothService()?.apply {
            setBluetoothSco(true) {
                runCmd("67", "01", false) { isSuccess, data ->
                    ULog.d(TAG, "ready say cmd=${data?.cmd} isSuccess=$isSuccess hex=${data?.dataList?.toArrayString()}")
                    if(isSuccess && data?.cmd == "67") {
                        block(true)
                    } else if(data?.cmd == "67"){
                        block(false)
                    }
                }
            }
        } ?: block(false)
    }


    companion object {
        private const val TAG: String = "AiModelManager"

        @Volatile
        private var mInstance: AiModelManager? = null

        fun getInstance(): AiModelManager {
            if (mInstance != null) {
                return mInstance!!
            }
            synchronized(AiModelManager::class.java) {
                if (mInstance == null) {
                    mInstance = AiModelManager()
                }
            }
            return mInstance!!
        }

        /**
         * Joins the entries with commas, so ["01","00"] becomes "01,00".
         */
        fun Array<String>.toArrayString(): String {
            return this.joinToString(",")
        }
    }

    /**
     * 注册 AI 页面生命周期监听
     * @param lifecycleOwner 生命周期持有者
     */
    fun registerAiModel(lifecycleOwner: LifecycleOwner) {
        // Detaches any previous observer from the given owner and replaces it with a fresh one.
        // androidx replays the owner's current state to a new observer, so an already resumed
        // owner triggers ON_RESUME at once.
        aiModelLifecycleObserver?.let {
            lifecycleOwner.lifecycle.removeObserver(it)
            aiModelLifecycleObserver = null
        }
        ChatPageLifecycleEventObserverImpl().let {
            lifecycleOwner.lifecycle.addObserver(it)
            aiModelLifecycleObserver = it
        }
    }

    private var aiModelLifecycleObserver: ChatPageLifecycleEventObserverImpl? = null

    private var mAiModelCommandReceiver: BluetoothService.CommandReceiver? = null
    /**
     * 注册后台蓝牙命令接收器
     */
    fun registerCommandReceiver(lifecycleOwner: LifecycleOwner) {
        // Creates the receiver only once per manager. If the Bluetooth service is null at that
        // moment, the receiver is still stored but never registered with Bluetooth, and later
        // calls do not retry.
        if(mAiModelCommandReceiver == null) {
            mAiModelCommandReceiver = BackgroundCommandReceiverImpl().also {
                getBluetoothService()?.registerCommandReceiver(it)
                ProcessLifecycleOwner.get().lifecycle.addObserver(it)
            }
        }
    }

    /**
     * 移除耳机触发观察者
     */
    fun removeHeadphoneObserver() {
        ULog.d(TAG, "removeHeadphoneObserver")
        _headphoneChatCallback = null
    }

    /**
     * 设置耳机触发观察者
     */
    fun setHeadphoneObserver(callback: HeadphoneTriggerCallback) {
        ULog.d(TAG, "setHeadphoneObserver callback=$callback")
        _headphoneChatCallback = callback
    }

    /**
     * 判断当前用户是否有 AI 使用权限
     */
    fun isUserAi(): Boolean {
        // With no work service available, AI use is treated as not allowed.
        return ServiceManager.workService?.isUserAi() ?: false
    }


}
