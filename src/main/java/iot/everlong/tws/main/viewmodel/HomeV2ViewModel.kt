/*
 * Drives the home screen of a Bluetooth earphone app. It keeps a cache of module models keyed by
 * module type, seeds it with default modules in onCreated, and sends each later change to the UI
 * as a RefreshModuleModel through refreshModuleLiveData. While the app is in the background, those
 * changes are queued in waitRefreshModuleLiveData instead. Device data arrives two ways: after a
 * connection succeeds, onSuccess sends one chained series of queries, and while connected,
 * DataReceiver passes device-reported messages to onReceived. User actions send a single command
 * and refresh their module only after the device confirms. onCreated must run before any refresh
 * can find the default modules.
 */
package iot.everlong.tws.main.viewmodel

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import iot.everlong.tws.ble.BleMessage
import cn.wandersnail.commons.util.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.apk.updater.utils.postDelayToUi
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.NetworkUtils
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.isAppInForeground
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.api.ApiService
import iot.everlong.tws.api.response.DeviceIconConfigBo
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.ble.ConnectStateListener
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.main.model.AboutModel
import iot.everlong.tws.main.model.CustomSettingsModel
import iot.everlong.tws.main.model.DeviceControlModel
import iot.everlong.tws.main.model.DeviceInfoModel
import iot.everlong.tws.main.model.DeviceStatueModel
import iot.everlong.tws.main.model.ElectricalInfoModel
import iot.everlong.tws.main.model.FuncSwitchModel
import iot.everlong.tws.main.model.ModuleModel
import iot.everlong.tws.main.model.NREarSelectionModel
import iot.everlong.tws.main.model.RefreshModuleModel
import iot.everlong.tws.main.model.SupportFuncBo
import iot.everlong.tws.main.model.TypeData
import iot.everlong.tws.tool.AiUseHelper
import iot.everlong.tws.tool.ByteConverter
import iot.everlong.tws.tool.MessageReceiver
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.upgrade.viewmodel.FirmwareManager
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import iot.everlong.tws.tool.readInt8

/**
 * Acts as the ConnectStateListener that connectDevice passes to BleManager.bleConnect, so the
 * connection callbacks below run on this view model.
 */
class HomeV2ViewModel : AbstractViewModel(), ConnectStateListener {

    companion object {

        private const val TAG = "HomeV2ViewModel"

        private const val KEY_DEVICE_ICON_CONFIG = "deviceIconConfig"
    }

    /**
     * Set to the full default module list in onCreated. Later changes go out one module at a time
     * through refreshModuleLiveData instead of replacing this list.
     */
    val moduleLiveData by lazy { MutableLiveData<ArrayList<ModuleModel>>() }

    /**
     * Posted on every refreshConnectedStatue call, even when the device status module already
     * shows the same value. onCleared resets it to DEVICE_UNCONNECTED.
     */
    val connectStatueLiveData by lazy { MutableLiveData<Int>() }

    /**
     * Works as a one-shot channel: refreshModule sets a model and then null straight away on the
     * main thread, so observers must ignore null.
     */
    val refreshModuleLiveData by lazy { MutableLiveData<RefreshModuleModel?>() }

    /**
     * Collects refreshes made while the app is not in the foreground, in call order. It can hold
     * several entries for the same module, and clearWaitRefreshModule empties it.
     */
    val waitRefreshModuleLiveData by lazy { MutableLiveData<ArrayList<RefreshModuleModel>?>() }

    /**
     * The defaults are the same instances placed in moduleLiveData's list. The refresh methods
     * change these objects in place, so the change reaches what that list holds.
     */
    private val moduleMap by lazy { ConcurrentHashMap<Int, ModuleModel>() }

    /**
     * Keyed by each config's productIds text and filled by requestDeviceIconConfig.
     * refreshDeviceIcon matches a product id against these keys by substring.
     */
    internal val mDeviceIconMap by lazy { ConcurrentHashMap<String, DeviceIconConfigBo>() }

    /**
     * Posted from setSupportFuncInfo only when isClassicBtSupported differs from the current
     * value.
     */
    val showAiLiveData by lazy { UnPeekLiveData<Boolean>() }

    /**
     * SENDING marks a check in progress and makes further checkAiActiveState calls return until a
     * result replaces it.
     */
    val aiActiveStateLiveData by lazy { UnPeekLiveData<Statue?>() }

    /**
     * Registered with MessageReceiverUtils for the codes in mAutoInfoCmdList. It moves each
     * message onto the main dispatcher of the given scope before calling receivedAction, and
     * unregisters itself when the observed lifecycle reaches ON_DESTROY.
     */
    class DataReceiver(
        private val viewModelScope: CoroutineScope,
        private val receivedAction: ((oMessage: ByteArray, message: BleMessage?) -> Unit)? = null
    ) : MessageReceiver, LifecycleEventObserver {

        /**
         * Codes handed to MessageReceiverUtils through getCmdList. The view model's onReceived has
         * a branch for most of them, and a code without a branch does nothing there.
         */
        private val mAutoInfoCmdList by lazy {
            arrayListOf(
                "22",
                "23",
                "24",
                "22",
                "21",
                "25",
                "29",
                "2a",
                "2c",
                "2d"
            )
        }

        override fun getCmdList(): ArrayList<String> {
            return mAutoInfoCmdList
        }

        override fun isReceiveRequest(): Boolean {
            return true
        }

        /**
         * Launching on Dispatchers.Main lets receivedAction use setValue on LiveData. The launch
         * belongs to viewModelScope, so it is dropped once the view model is cleared.
         */
        override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
            viewModelScope.launch(Dispatchers.Main) {
                receivedAction?.invoke(oMessage, message)
            }
        }

        /**
         * ON_DESTROY of the owner given to registerDataReceiver is the only place the receiver is
         * removed, so each registration lasts as long as that owner.
         */
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                MessageReceiverUtils.unregisterReceiver(this)
            }
        }
    }

    /**
     * 注册接收自动上报信息观察者
     */
    fun registerDataReceiver(lifecycleOwner: LifecycleOwner) {
        // Builds a new receiver on each call, bound to this view model's scope, so reported
        // messages reach onReceived on the main thread.
        val dataReceiver = DataReceiver(viewModelScope) { oMessage, message ->
            onReceived(oMessage, message)
        }
        MessageReceiverUtils.registerReceiver(dataReceiver)
        // Observing the lifecycle is what lets the receiver unregister itself at ON_DESTROY;
        // without this line it stays registered.
        lifecycleOwner.lifecycle.addObserver(dataReceiver)
    }

    /**
     * Routes reported messages by cmd. Codes 22 and 23 copy info as the state text of the noise
     * reduction or spatial audio control, and 21 carries battery levels. Codes 24 and 25 count as
     * open only when info is exactly "01"; 2a, 2c and 2d count as open when readInt(8) returns 1.
     * A null message or any other code does nothing.
     */
    internal fun onReceived(oMessage: ByteArray, message: BleMessage?) {
        ULog.d(TAG, "onReceived thread name=${Thread.currentThread().name}")
        when (message?.cmd) {
            "22" -> {
                // Because info is passed as the state text, a report of "01" equals the "01" that
                // setSupportFuncInfo derives from status 1, and no duplicate refresh is sent.
                refreshControl(ModuleModel.MODULE_TYPE_NOISE_REDUCTION_CONTROL, statue = message?.info)
            }

            "23" -> {
                refreshControl(ModuleModel.MODULE_TYPE_SPATIAL_AUDIO_CONTROL, statue = message?.info)
            }

            "24" -> {
                // For example, info "01" gives true, while "00", "1" or null give false.
                val isOpened = message?.info == "01"
                ULog.d("MainViewModel", "earDetection isOpened=$isOpened")
                refreshFuncSwitch(ModuleModel.MODULE_TYPE_IN_EAR_DETECTION, statue = isOpened)
            }

            "25" -> {
                val isOpened = message?.info == "01"
                ULog.d("MainViewModel", "gameLowLatency isOpened=$isOpened")
                refreshFuncSwitch(ModuleModel.MODULE_TYPE_GAME_LOW_LATENCY, statue = isOpened)
            }

            "2a" -> {
                // Unlike 24 and 25, these switches read a number through readInt(8) instead of
                // comparing the info text.
                val isOpened = (message?.readInt(8) == 1)
                ULog.d("SwitchViewBinder", "ktv isOpened=$isOpened")
                refreshFuncSwitch(ModuleModel.MODULE_TYPE_KTV_MODEL, statue = isOpened)
            }

            "2c" -> {
                val isOpened = (message?.readInt(8) == 1)
                ULog.d("SwitchViewBinder", "对话感知上报 isOpened=$isOpened")
                refreshFuncSwitch(ModuleModel.MODULE_TYPE_WALK_AWARENESS, statue = isOpened)
            }

            "2d" -> {
                val isOpened = (message?.readInt(8) == 1)
                ULog.d("SwitchViewBinder", "头部动作 isOpened=$isOpened")
                refreshFuncSwitch(ModuleModel.MODULE_TYPE_HEAD_MOVEMENT, statue = isOpened)
            }

            "21" -> {
                // info is a '#'-separated battery string that setElectricQuantity parses.
                setElectricQuantity(message?.info)
            }
        }
    }

    /**
     * Clearing isSendingCommend lets the next successful connection run the query chain again, and
     * the device status module switches to DEVICE_CONNECT_FAIL.
     */
    override fun onFail(errMsg: String, throwable: Throwable?) {
        HintDialog.dismiss()
        super.onFail(errMsg, throwable)
        isSendingCommend = false
        refreshConnectedStatue(DeviceStatueModel.DEVICE_CONNECT_FAIL)
    }

    /**
     * Apart from the superclass handling, only a RECONNECTED state adds something here: a toast.
     */
    override fun onSuccess(statue: ConnectStateListener.Statue, device: BluetoothDevice) {
        super.onSuccess(statue, device)
        if (statue == ConnectStateListener.Statue.RECONNECTED) {
            ToastUtils.showShort(R.string.device_back_connect)
        }
    }

    override fun isExecutedRemove(): Boolean {
        return false
    }

    /**
     * Marks the device connected, shows its name if none is stored yet, and sends the chained
     * queries. Each callback updates global state and modules. Most callbacks ignore replies whose
     * isSuccess is false. The 55 callback still refreshes its switch as closed, the 45 callback
     * reads the reply bytes whatever isSuccess is, and the 57 callback leaves the decision to
     * createNrEarSelection.
     */
    @SuppressLint("MissingPermission")
    override fun onSuccess(device: BluetoothDevice) {
        HintDialog.dismiss()
        // While the flag is set, a further connect callback does not send the chain again;
        // connectDevice and onFail clear it.
        if (isSendingCommend) {
            return
        }
        isSendingCommend = true
        // 记录连接成功的设备信息
        globalViewModel.recordConnectedDeviceState()
        isSendingCommend = true
        refreshConnectedStatue(DeviceStatueModel.DEVICE_CONNECTED)
        // alias is read from API 30 on; older versions use name, and either may be null.
        val deviceName = if (Build.VERSION.SDK_INT >= 30) device.alias else device.name
        // The Bluetooth name is shown and stored only when no name is stored yet; a stored name is
        // left as it is.
        if (globalViewModel.deviceName.value.isNullOrEmpty()) {
            refreshDeviceName(deviceName)
            globalViewModel.deviceName.postValue(deviceName)
        }
        // 发送获取设备信息的链式命令
        CommandSendChain.builder(BleManager.getXor())
            .add("05") { isSuccess: Boolean, message: BleMessage? ->
                ULog.d(
                    TAG,
                    "support func isSuccess=$isSuccess thread name=${Thread.currentThread().name}"
                )
                if (isSuccess) {
                    // Only a successful reply updates the support data. On failure,
                    // globalViewModel.supportFunc keeps its earlier value, which the 55, 45 and 57
                    // callbacks below then read.
                    setSupportFuncInfo(message?.byteData)
                }
            }
            .add("01") { isSuccess: Boolean, message: BleMessage? ->
                if (isSuccess) {
                    ULog.d(TAG, "version=${message?.info}")
                    // version and chipType are posted here; the observers that connectDevice adds
                    // run checkFirmwareUpgrade once both are known.
                    globalViewModel.version.postValue(message?.info)
                    refreshAbout(AboutModel.TYPE_FIRMWARE_VERSION, message?.info)
                }
            }
            .add("02") { isSuccess: Boolean, message: BleMessage? ->
                if (isSuccess) {
                    ULog.d(TAG, "chipTpe=${message?.info}")
                    globalViewModel.chipType.postValue(message?.info)
                    refreshAbout(AboutModel.TYPE_CHIP_TYPE, message?.info)
                }
            }
            .add("06") { isSuccess: Boolean, message: BleMessage? ->
                if (isSuccess) {
                    globalViewModel.factoryName.postValue(message?.info)
                    refreshAbout(AboutModel.TYPE_PRODUCT_MODEL, message?.info)
                }
            }
            .add("03", callback = HomeV2ViewModelOnSuccess5)
            .add("04") { isSuccess: Boolean, message: BleMessage? ->
                if (isSuccess) {
                    // -1 means no product id, whether the message is null or the read itself gives
                    // -1, and then no icon lookup is made.
                    val productId = message?.readInt(10) ?: -1
                    ULog.d(TAG, "productId=$productId")
                    if (productId != -1) {
                        requestDeviceIconConfig(productId)
                    }
                }
            }
            .add("07") { isSuccess: Boolean, message: BleMessage? ->
                if (isSuccess) {
                    // Fast pairing is only shown when the global gray config has isOpenFastPairing
                    // == 1. The switch is on when the second space-separated token of info is
                    // "01", so "00 01" gives true and a single token gives false.
                    val globalGrayConfigBo =
                        globalViewModel.globalGrayConfig.value
                    var isOpenSwitch = false
                    // 调用快速配对回显功能
                    val isSupport =
                        (globalGrayConfigBo != null && globalGrayConfigBo.isOpenFastPairing == 1)
                    if (isSupport) {
                        isOpenSwitch = try {
                            val info: String = message?.info ?: ""
                            val split: List<String?> = info.split(" ")
                            (split.getOrNull(1) == "01")
                        } catch (e: Exception) {
                            false
                        }
                    }
                    refreshFuncSwitch(ModuleModel.MODULE_TYPE_FAST_PAIRING, isSupport, isOpenSwitch)
                }
            }
            .add("0e", callback = onHardwareInfoReply)
            .add("55") { isSuccess: Boolean, message: BleMessage? ->
                val supportSwitch =
                    globalViewModel.supportFunc.value?.funcBo?.isSupportVoiceWakeSwitch
                        ?: false
                // The switch is open when info ends with the character 1: "00 01" is open and "00
                // 00" is closed. A failed reply or empty info counts as closed.
                val openState = if (isSuccess) {
                    message?.info.let {
                        if (it.isNullOrEmpty()) false else it.endsWith("1")
                    }
                } else {
                    false
                }
                refreshFuncSwitch(ModuleModel.MODULE_TYPE_VOICE_WAKE_UP, supportSwitch, openState)
            }
            .add("45") { isSuccess: Boolean, message: BleMessage? ->
                val supportBo = globalViewModel.supportFunc.value
                val isSupport = supportBo?.funcBo?.isSupportAdaptiveNoiseReduction ?: false
                // readInt8(it, 0) must equal 1 for the switch to be open, and a null byteData
                // counts as closed.
                val switchState = message?.byteData?.let {
                    readInt8(it, 0)
                }
                ULog.d(TAG, "CMD_45 switchState=$switchState")
                val isOpen = (switchState != null && switchState == 1)
                if (isSupport) {
                    // The state is only recorded when supported, so it stays null on devices
                    // without adaptive noise reduction. The 57 callback below relies on this.
                    isAdaptiveNoiseReductionState = isOpen
                }
                ULog.d(TAG, "CMD_45 isSupport=$isSupport isSuccess=$isSuccess isOpen=$isOpen")
                refreshFuncSwitch(ModuleModel.MODULE_TYPE_ADAPTIVE_NOISE_REDUCTION, isSupport, isOpen)
            }
            .add("57") { isSuccess: Boolean, message: BleMessage? ->
                if (isAdaptiveNoiseReductionState != null && isAdaptiveNoiseReductionState != false) {
                    ULog.d(
                        TAG,
                        "CMD_57 is hide isAdaptiveNoiseReductionState=$isAdaptiveNoiseReductionState"
                    )
                    return@add
                }
                createNrEarSelection(isSuccess, message)
            }
            .send()
    }

    /**
     * Sends one command carrying a single byte built from data: a String is used as hex text, a
     * Boolean becomes "01" or "00", and any other type gives empty text. On success callback(true)
     * runs. On failure callback(false) runs, and a failure toast is shown only when it returns
     * true. The callers here return isSuccess, so they get no toast from this method.
     */
    private fun <T> setDataCallback(
        cmd: String,
        data: T,
        callback: (Boolean) -> Boolean
    ) {
        val value = when (data) {
            is String -> data
            is Boolean -> if (data) "01" else "00"
            else -> ""
        }
        ULog.d(TAG, "cmd=$cmd statue=$data send value=$value")
        val overTimeTask = Runnable {
            val flag = callback(false)
            if (flag) {
                ToastUtils.showShort(R.string.setting_fail)
            }
        }
        CommandSendChain.builder()
            .add(cmd, byteArrayOf(ByteConverter.hexToByte(value))) { isSuccess, _ ->
                ULog.d(TAG, "cmd=$cmd isSuccess=$isSuccess")
                if (isSuccess) {
                    callback(true)
                } else {
                    overTimeTask.run()
                }
            }
            .send()
    }

    /**
     * 设置控制状态
     */
    fun setControlStatue(view: View, type: Int, statue: String) {
        // The noise reduction type sends 12 and every other type sends 13. statue is the hex text
        // sent as the byte, and the module is refreshed with it only after the device confirms.
        val cmd = if (type == ModuleModel.MODULE_TYPE_NOISE_REDUCTION_CONTROL) "12" else "13"
        setDataCallback(cmd, statue) { isSuccess ->
            if (isSuccess) {
                refreshControl(type, statue = statue)
            }
            isSuccess
        }
    }

    /**
     * 刷新控制模块
     */
    private fun refreshControl(
        type: Int,
        isSupport: Boolean = true,
        statue: String? = ""
    ) {
        // Creates the control module on first use and otherwise updates its state. With isSupport
        // false nothing happens, so an unsupported control is never created. A new module goes out
        // with refresh type RefreshModuleModel#addItem and a change with controlStatue.
        if (!isSupport) {
            ULog.d(TAG, "refreshControl type=$type is not support")
            return
        }
        var isAddModule = false

        val controlModel = getModule(type) {
            isAddModule = true
            when (type) {
                ModuleModel.MODULE_TYPE_NOISE_REDUCTION_CONTROL -> DeviceControlModel.createNoiseControlModel()
                else -> DeviceControlModel.createSpaceVideoControlModel()
            }
        }
        // An existing module whose state already equals the new one is skipped. A newly built one
        // is always sent, even if its default state matches.
        if (controlModel == null || (!isAddModule && controlModel.statue == statue)) {
            ULog.d(TAG, "refreshControl type=$type statue is same")
            return
        }
        controlModel.statue = statue
        refreshModule(
            controlModel,
            if (isAddModule) "RefreshModuleModel#addItem" else "controlStatue"
        )
    }

    /**
     * Tapping the item that is already selected sends nothing. Otherwise command 58 carries the
     * item's type as one byte, and the selection moves only after success.
     */
    fun clickNREarSelectionItem(data: TypeData) {
        if (data.selected) {
            ULog.d(TAG, "clickNREarSelectionItem type=${data.type} is selected")
            return
        }
        val cmd = byteArrayOf(data.type.toByte())
        CommandSendChain.builder()
            .add("58", cmd) { isSuccess, message ->
                if (isSuccess) {
                    switchTypeData(data)
                } else {
                    ToastUtils.showShort(R.string.setting_fail)
                }
            }.send()
    }

    /**
     * Clears selected on every item of the cached module and then marks data. For the shown
     * selection to change, data has to be one of those items. Without a cached module, data is
     * still marked but nothing is refreshed.
     */
    private fun switchTypeData(data: TypeData) {
        val model = getModule<NREarSelectionModel>(ModuleModel.MODULE_TYPE_NR_EAR_SELECTION)
        model?.itemList?.forEach {
            it.selected = false
        }
        data.selected = true
        if (model != null) {
            refreshModule(model, "updateData")
        }
    }

    /**
     * Wraps the model with a refresh type, which is a string or, from refreshAbout, an item type
     * number. In the background the refresh is added to waitRefreshModuleLiveData with setValue,
     * which needs the main thread. In the foreground it is sent on the main thread, either
     * directly or through a coroutine.
     */
    private fun refreshModule(moduleModel: ModuleModel, refreshType: Any? = null) {
        val refreshModuleModel = RefreshModuleModel(moduleModel, refreshType)
        ULog.d(
            TAG,
            "refreshModule isAppInForeground=$isAppInForeground thread name=${Thread.currentThread().name} refreshType=$refreshType refreshModuleModel=$refreshModuleModel"
        )
        if (!isAppInForeground) {
            // 不在前台时，添加需要待刷新的模块
            val list = waitRefreshModuleLiveData.value ?: arrayListOf()
            list += refreshModuleModel
            waitRefreshModuleLiveData.value = list
            return
        }
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            ULog.d(TAG, "refreshModule main ui refresh 0")
            // Setting the model and then null makes each refresh one event. Observers active now
            // get the model, and an observer that starts later sees only null, not an old refresh.
            refreshModuleLiveData.value = refreshModuleModel
            refreshModuleLiveData.value = null
        } else {
            ULog.d(TAG, "refreshModule sub thread refresh 1")
            // From any other thread, both assignments move together into one main-dispatcher
            // coroutine, which keeps the model-then-null pair in order.
            viewModelScope.launch(Dispatchers.Main) {
                ULog.d(TAG, "refreshModule main ui refresh 2")
                refreshModuleLiveData.value = refreshModuleModel
                refreshModuleLiveData.value = null
            }
        }
    }

    /**
     * Uses the same create-or-update pattern as refreshControl, for on/off switches. With
     * isSupport false it returns before anything else, so an unsupported switch is never created.
     * Types without a factory in the when build nothing and are only logged. A new or changed
     * switch is marked supported, its checked flag is set to statue, and it is refreshed as
     * addItem or switchStatue.
     */
    internal fun refreshFuncSwitch(
        type: Int,
        isSupport: Boolean = true,
        statue: Boolean = false
    ) {
        if (!isSupport) {
            ULog.d(TAG, "refreshFuncSwitch type=$type is not support")
            return
        }
        // Every adaptive noise reduction update, even one that changes nothing, first lets
        // removeOrAndNrEarSelection add, remove or query the ear selection module.
        if (type == ModuleModel.MODULE_TYPE_ADAPTIVE_NOISE_REDUCTION) {
            removeOrAndNrEarSelection(statue)
        }
        var isAddModule = false
        val switchModel = getModule(type) {
            isAddModule = true
            when (type) {
                ModuleModel.MODULE_TYPE_FAST_PAIRING -> FuncSwitchModel.createFastPairedModel()
                ModuleModel.MODULE_TYPE_ADAPTIVE_NOISE_REDUCTION -> FuncSwitchModel.createAdaptiveNoiseReductionSwitchModel()
                ModuleModel.MODULE_TYPE_IN_EAR_DETECTION -> FuncSwitchModel.createEarDetectionSwitchModel()
                ModuleModel.MODULE_TYPE_GAME_LOW_LATENCY -> FuncSwitchModel.createLowLatencyControlModel()
                ModuleModel.MODULE_TYPE_VOICE_WAKE_UP -> FuncSwitchModel.createVoiceWakeSwitchModel()
                ModuleModel.MODULE_TYPE_KTV_MODEL -> FuncSwitchModel.createKTVSwitchModel()
                ModuleModel.MODULE_TYPE_WALK_AWARENESS -> FuncSwitchModel.createWalkAwarenessSwitchModel()
                ModuleModel.MODULE_TYPE_HEAD_MOVEMENT -> FuncSwitchModel.createHeadMovementSwitchModel()
                else -> null
            }
        }
        // With a null model, switchModel?.data?.checked is null and never equals a Boolean, so
        // control reaches the null log below.
        if (!isAddModule && switchModel?.data?.checked == statue) {
            ULog.d(TAG, "refreshFuncSwitch type=$type statue is same")
            return
        }
        ULog.d(TAG, "refreshFuncSwitch type=$type isAddModule=$isAddModule")
        if (switchModel != null) {
            switchModel.data?.checked = statue
            switchModel.data?.isSupport = true
            refreshModule(
                moduleModel = switchModel,
                refreshType = if (isAddModule) "RefreshModuleModel#addItem" else "switchStatue"
            )
        } else {
            ULog.d(TAG, "refreshFuncSwitch type=$type funcSwitchModel is null")
        }
    }

    /**
     * type 相关: 跟[refreshFuncSwitch]一致
     */
    fun setFuncSwitchStatue(view: View, type: Int, sendCmd: String, isOpened: Boolean) {
        // sendCmd comes from the caller and isOpened goes out as byte 01 or 00; the switch is
        // refreshed only on success.
        setDataCallback(sendCmd, isOpened) { isSuccess ->
            ULog.d(TAG, "setFuncSwitchStatue sendCmd=$sendCmd isSuccess=$isSuccess")
            if (isSuccess) {
                refreshFuncSwitch(type, statue = isOpened)
            }
            isSuccess
        }
    }

    /**
     * 刷新设备图标
     */
    internal fun refreshDeviceIcon(productId: Int): Boolean {
        // Matching is by substring: id 34 matches any key whose text contains "34", and the first
        // match found wins. Returns false when no key or config matches or the device status
        // module is missing. Returns true once the icon is shown, including when it was already
        // the same.
        val configBo = mDeviceIconMap.keys().toList().find {
            it?.contains(productId.toString()) == true
        }.let { productIdKey ->
            if (productIdKey.isNullOrEmpty()) {
                ULog.d(TAG, "refreshDeviceIcon productIdKey is null")
                return false
            }
            mDeviceIconMap[productIdKey]
        }
        if (configBo == null) {
            ULog.d(TAG, "refreshDeviceIcon configBo is null")
            return false
        }
        val deviceStatueModel = getModule<DeviceStatueModel>(ModuleModel.MODULE_TYPE_DEVICE_STATUE) ?: return false
        if (deviceStatueModel.deviceIcon == configBo.icon) {
            ULog.d(TAG, "refreshDeviceIcon deviceIcon is same")
            return true
        }
        deviceStatueModel.deviceIcon = configBo.icon
        refreshModule(deviceStatueModel, "deviceIcon")
        return true
    }

    /**
     * 请求设备图标配置
     */
    private fun requestDeviceIconConfig(productId: Int) {
        // A match in the cached configs returns at once. Otherwise the config list is fetched on
        // Dispatchers.IO, every entry is cached under its productIds, and the lookup runs again.
        // If the request fails, the retry uses only what was cached before.
        if (refreshDeviceIcon(productId)) {
            return
        }
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .getDeviceIconConfig()
                .flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, "requestDeviceIconConfig productId=$productId fail=${it.message}")
                    refreshDeviceIcon(productId)
                }
                .collectLatest { result ->
                    result?.forEach { configBo ->
                        configBo?.productIds?.let { mDeviceIconMap[it] = configBo }
                    }
                    val flag = refreshDeviceIcon(productId)
                    ULog.d(TAG, "refreshDeviceIcon=$flag productId=$productId")
                }
        }
    }

    /**
     * 刷新设备名称
     */
    fun refreshDeviceName(name: String?) {
        // Does nothing without the device info module. A non-empty name equal to the new one is
        // skipped, while a null or empty current name is always replaced and refreshed.
        val deviceInfoModel = getModule<DeviceInfoModel>(ModuleModel.MODULE_TYPE_DEVICE_INFO) ?: return
        if (!deviceInfoModel.name.isNullOrEmpty() && deviceInfoModel.name == name) {
            ULog.d(TAG, "refreshDeviceName name=$name is same")
            return
        }
        deviceInfoModel.name = name
        refreshModule(deviceInfoModel, "deviceName")
    }

    /**
     * 刷新连接状态
     */
    private fun refreshConnectedStatue(statue: Int) {
        // postValue runs on every call. The status module is refreshed with type
        // deviceConnectedStatue only when the module exists and the value changes.
        connectStatueLiveData.postValue(statue)
        val deviceStatueModel = getModule<DeviceStatueModel>(ModuleModel.MODULE_TYPE_DEVICE_STATUE) ?: return
        if (deviceStatueModel.deviceStatue == statue) {
            ULog.d(TAG, "refreshConnectedStatue statue=$statue is same")
            return
        }
        deviceStatueModel.deviceStatue = statue
        ULog.d(TAG, "refreshConnectedStatue statue=$statue")
        refreshModule(deviceStatueModel, "deviceConnectedStatue")
    }

    /**
     * Splits info on '#' into left, right and box in that order, so "80#75#100" gives 80, 75 and
     * 100. With "80#75" the box also gets 75. With "80" left and box get 80 and right is 0.
     */
    private fun setElectricQuantity(info: String?) {
        val split = info?.split("#")
        ULog.d(TAG, "setElectricQuantity info=$info")
        if (split.isNullOrEmpty()) {
            ULog.e(TAG, "setElectricQuantity is null")
            return
        }
        val left = split.firstOrNull()?.toFloat() ?: 0F
        val right = split.getOrNull(1)?.toFloat() ?: 0F
        val box = split.lastOrNull()?.toFloat() ?: 0F
        ULog.d(TAG, "setElectricQuantity left=$left right=$right box=$box")
        refreshElectricQuantity(left, right, box)
    }

    /**
     * 刷新电量信息
     */
    private fun refreshElectricQuantity(left: Float, right: Float, box: Float) {
        // Compares all three values with the cached module and refreshes with type electrical only
        // when one of them differs.
        val model = getModule<ElectricalInfoModel>(ModuleModel.MODULE_TYPE_ELECTRICAL_INFO)
        if (model == null) {
            ULog.e(TAG, "setElectricQuantity is not electric Module")
            return
        }
        if (model.boxBattery == box && model.earphoneLeftBattery == left && model.earphoneRightBattery == right) {
            ULog.e(TAG, "setElectricQuantity data is same")
            return
        }
        model.boxBattery = box
        model.earphoneLeftBattery = left
        model.earphoneRightBattery = right

        refreshModule(model, "electrical")
    }

    /**
     * 刷新关于信息
     */
    private fun refreshAbout(type: Int, context: String?) {
        // Sets the content of the item with the given type, if there is one, and refreshes with
        // the type number as refresh type. The refresh is sent even when no item matched.
        val aboutModel = getModule<AboutModel>(ModuleModel.MODULE_TYPE_ABOUT) ?: return
        val model = aboutModel.dataList?.find { it.type == type }
        model?.content = context
        refreshModule(aboutModel, type)
    }

    /**
     * 刷新个性化设置
     * dataList 的获取在 [CustomSettingsModel.buildCustomSettingFuncList]
     */
    private fun refreshCustomSetting(funcBo: SupportFuncBo.FuncBo) {
        // Rebuilds the list from funcBo and replaces the old one only when the two differ by
        // equals. The refresh carries no refresh type.
        val model = getModule<CustomSettingsModel>(ModuleModel.MODULE_TYPE_CUSTOM_SETTING)
        if (model == null) {
            ULog.e(TAG, "refreshCustomSetting is not custom module")
            return
        }
        val newDataList = CustomSettingsModel.buildCustomSettingFuncList(funcBo)
        ULog.d(
            TAG,
            "old dataList=${model.dataList?.size} newDataList=${newDataList.size}"
        )
        if (newDataList == model.dataList) {
            ULog.d(TAG, "refreshCustomSetting funcList is same")
            return
        }
        model.dataList = newDataList
        refreshModule(model)
    }

    /**
     * Parses the support reply and spreads it out: battery, the two control states and the switch
     * states, each applied only if its support flag is set, then the custom settings list and the
     * AI flag.
     */
    private fun setSupportFuncInfo(byteArray: ByteArray?) {
        val supportFuncBo = SupportFuncBo.createFromByteArray(byteArray)
        ULog.d(TAG, "supportFuncBo=$supportFuncBo")
        // Stored before the refreshes below so that later replies in the chain can read the
        // support flags.
        globalViewModel.supportFunc.value = supportFuncBo

        // 刷新电量信息
        supportFuncBo.electricity.let {
            ULog.d(TAG, "refresh electricity=$it")
            refreshElectricQuantity(it.left.toFloat(), it.right.toFloat(), it.box.toFloat())
        }

        // 刷新空间视频控制状态
        val spaceVideoStatue = when (supportFuncBo.spaceVideoStatue) {
            // Status codes 0, 1 and 2 become "00", "01" and "02", the same text that reported
            // states use. Any other code gives an empty state, which still differs from a cached
            // "01".
            0 -> "00"
            1 -> "01"
            2 -> "02"
            else -> ""
        }
        supportFuncBo.funcBo.isOpenSpaceVideo.let {
            ULog.d(TAG, "isSupportSpaceVideo=${supportFuncBo.funcBo.isOpenSpaceVideo}")
            refreshControl(ModuleModel.MODULE_TYPE_SPATIAL_AUDIO_CONTROL, it, spaceVideoStatue)
        }

        // 刷新降噪控制状态
        val noiseStatue = when (supportFuncBo.noiseStatue) {
            0 -> "00"
            1 -> "01"
            2 -> "02"
            else -> ""
        }
        supportFuncBo.funcBo.isOpenNoise.let {
            ULog.d(TAG, "isOenNoise=${supportFuncBo.funcBo.isOpenNoise}")
            refreshControl(ModuleModel.MODULE_TYPE_NOISE_REDUCTION_CONTROL, it, noiseStatue)
        }

        // 刷新游戏低延时开关状态
        supportFuncBo.funcBo.isOpenGameMode.let {
            ULog.d(TAG, "gameLowLatency=${supportFuncBo.funcBo.isOpenGameMode}")
            // Only gameModeStatue 1 counts as on; any other value is off.
            refreshFuncSwitch(ModuleModel.MODULE_TYPE_GAME_LOW_LATENCY, it, supportFuncBo.gameModeStatue == 1)
        }

        // 刷新ktv开关状态
        supportFuncBo.funcBo.isSupportKtv.let {
            val statue = supportFuncBo.ktvSwitchStatue == 1
            ULog.d(TAG, "isSupportKtv=${supportFuncBo.funcBo.isSupportKtv}")
            refreshFuncSwitch(ModuleModel.MODULE_TYPE_KTV_MODEL, it, statue)
        }

        // 刷新入耳检测开关状态
        supportFuncBo.funcBo.isOpenWearDetection.let {
            val statue = supportFuncBo.wearDetectionStatue == 1
            ULog.d(TAG, "isOpenWearDetection=$it")
            refreshFuncSwitch(ModuleModel.MODULE_TYPE_IN_EAR_DETECTION, it, statue)
        }
        // 对话感知
        supportFuncBo.funcBo.isSupportWalkAwareness.let {
            val statue = supportFuncBo.walkAwarenessStatue == 1
            ULog.d(TAG, "isSupportWalkAwareness=$it")
            refreshFuncSwitch(ModuleModel.MODULE_TYPE_WALK_AWARENESS, it, statue)
        }
        // 头部动作
        supportFuncBo.funcBo.isSupportHeadMovement.let {
            val statue = supportFuncBo.headMovementStatue == 1
            ULog.d(TAG, "isSupportHeadMovement=$it")
            refreshFuncSwitch(ModuleModel.MODULE_TYPE_HEAD_MOVEMENT, it, statue)
        }
        // 自定义功能列表
        ULog.d(TAG, "add custom func")
        refreshCustomSetting(supportFuncBo.funcBo)

        val classicBtSupported = supportFuncBo.funcBo.isClassicBtSupported
        ULog.d(TAG, "isClassicBtSupported=$classicBtSupported")
        // An unchanged flag posts nothing, so observers get no repeat value.
        if (classicBtSupported != showAiLiveData.value) {
            showAiLiveData.postValue(classicBtSupported)
        }
    }

    /**
     * Builds or updates the ear selection module only when the device supports it, the reply
     * succeeded, and it carries bytes. Otherwise nothing changes, and an existing module stays as
     * it is.
     */
    private fun createNrEarSelection(isSuccess: Boolean, response: BleMessage?) {
        val supportFunc = globalViewModel.supportFunc.value
        val isSupport = supportFunc?.funcBo?.isSupportNREarSelection ?: false
        ULog.d(
            TAG,
            "CMD_57 isSupport=$isSupport isSuccess=$isSuccess response?.byteData=${response?.byteData}"
        )
        val data = response?.byteData
        if (isSupport && isSuccess && data != null) {
            refreshNrEarSelection(data)
        } else {
            ULog.d(TAG, "CMD_57 is not add")
        }
    }

    /**
     * 刷新降噪耳机选择模块
     */
    private fun refreshNrEarSelection(data: ByteArray) {
        // A missing module is built from data and added. An existing one is checked against a
        // fresh parse, and its item list is replaced in place when it differs.
        var isAddModule = false
        var nrEarSelectionModel = getModule(ModuleModel.MODULE_TYPE_NR_EAR_SELECTION) {
            isAddModule = true
            NREarSelectionModel.createNREarSelectionModel(data)
        }
        ULog.d(TAG, "CMD_57 nrEarSelectionModel=$nrEarSelectionModel")
        // For an existing module the reply is parsed again, because the builder above only used
        // data when the module was new.
        if (!isAddModule) {
            val typeData = NREarSelectionModel.createNREarSelectionModel(data)
            val oldItemList: List<TypeData> =
                nrEarSelectionModel?.itemList as? ArrayList<TypeData> ?: emptyList()
            // The reply is skipped when the new items include every old item, which relies on
            // TypeData equality.
            val isSame = typeData?.itemList?.containsAll(oldItemList) == true
            if (isSame) {
                ULog.d(TAG, "refreshNrEarSelection data is same")
                return
            }
            if (typeData?.itemList.isNullOrEmpty()) {
                ULog.d(TAG, "refreshNrEarSelection data is null")
                return
            }
            // The cached model is the adapter's row, so it is updated in place for the refresh
            // and later clicks to act on what is shown.
            nrEarSelectionModel?.itemList = typeData?.itemList
        }

        // Also catches a freshly built model with no items, so an empty module is never sent.
        if (nrEarSelectionModel == null || nrEarSelectionModel.itemList.isNullOrEmpty()) {
            ULog.d(TAG, "refreshNrEarSelection data is null")
            return
        }
        refreshModule(
            moduleModel = nrEarSelectionModel,
            refreshType = if (isAddModule) "RefreshModuleModel#addItem" else "updateData"
        )
    }

    /**
     * Returns the cached model for the type, or calls buildAction and caches a non-null result.
     * Without buildAction a missing type gives null. The cast to T is unchecked, so callers must
     * ask for the type that was stored under that key.
     */
    private fun <T : ModuleModel> getModule(
        moduleType: Int,
        buildAction: (() -> T?)? = null
    ): T? {
        val module = moduleMap[moduleType] as? T ?: buildAction?.invoke()?.apply {
            moduleMap.put(moduleType, this)
        }
        return module
    }

    /**
     * Called with the adaptive noise reduction state. If it is on and an ear selection module is
     * cached, that module is sent as a removed item. If it is off and the module is cached, it is
     * sent again as an added item. If no module is cached, an off state while the recorded state
     * is not true sends command 57 to build it; any other case only logs.
     */
    private fun removeOrAndNrEarSelection(isRemove: Boolean) {
        val nrEarSelectionModel = getModule<NREarSelectionModel>(ModuleModel.MODULE_TYPE_NR_EAR_SELECTION)
        if (isRemove || nrEarSelectionModel != null || isAdaptiveNoiseReductionState == true) {
            if (nrEarSelectionModel == null) {
                ULog.d(TAG, "removeNrEarSelection model is null")
                return
            }
            val refreshType =
                if (!isRemove) "RefreshModuleModel#addItem" else "RefreshModuleModel#removeItem"
            ULog.d(TAG, "removeNrEarSelection refreshType=REMOVE_ITEM")
            refreshModule(nrEarSelectionModel, refreshType)
        } else {
            CommandSendChain.builder()
                .add("57") { isSuccess, response ->
                    createNrEarSelection(isSuccess, response)
                }.send()
        }
    }

    /**
     * 清除等待刷新模块缓存
     */
    fun clearWaitRefreshModule() {
        // Uses setValue, so it must be called on the main thread.
        waitRefreshModuleLiveData.value = null
        viewModelScope
    }

    /**
     * 连接设备
     */
    fun connectDevice(lifecycleOwner: LifecycleOwner) {
        // Resets isSendingCommend so the next successful connection sends the query chain again.
        // The connecting state is shown only when not yet connected, and the loading dialog only
        // when the owner is also an activity; bleConnect runs either way. Removing this owner's
        // observers first keeps repeated calls from stacking version and chipType observers. The
        // help list is requested only when its value is an empty list; a null value does not
        // trigger it.
        isSendingCommend = false
        if (!BleManager.isConnected()) {
            refreshConnectedStatue(DeviceStatueModel.DEVICE_CONNECTING)
            if (lifecycleOwner is AppCompatActivity) {
                HintDialog.show(
                    lifecycleOwner,
                    getString(R.string.dialog_loading)
                )
            }
        }
        BleManager.bleConnect(this)
        globalViewModel.version.removeObservers(lifecycleOwner)
        globalViewModel.version.observe(lifecycleOwner) {
            checkFirmwareUpgrade(it, globalViewModel.chipType.value)
        }
        globalViewModel.chipType.removeObservers(lifecycleOwner)
        globalViewModel.chipType.observe(lifecycleOwner) {
            checkFirmwareUpgrade(globalViewModel.version.value, it)
        }
        val helpListValue = globalViewModel.helpList.value
        if (helpListValue != null && helpListValue.isEmpty()) {
            globalViewModel.requestHelpInfo()
        }
    }

    /**
     * 检查固件信息
     */
    private fun checkFirmwareUpgrade(
        version: String?,
        chipType: String?,
    ) {
        // Runs FirmwareManager.checkUpgrade at most once per view model life, on the first call
        // where both version and chipType are non-empty; onCleared resets the flag.
        ULog.d(TAG, "version=$version chipType=$chipType")
        if (version.isNullOrEmpty() || chipType.isNullOrEmpty() || isCheckUpgrade) {
            return
        }
        isCheckUpgrade = true
        FirmwareManager.checkUpgrade(version, chipType)
    }

    /**
     * Clears the cache and seeds it with the default modules, then publishes that same list. The
     * app update check runs 2000 ms later.
     */
    override fun onCreated(context: Context, intent: Intent) {
        moduleMap.clear()
        // 添加默认模块
        val list = ArrayList<ModuleModel>()
        DeviceStatueModel.addDeviceStatueModule(list)
        ElectricalInfoModel.addElectricalInfoModule(list)
        DeviceInfoModel.addDeviceInfoModule(list)
        CustomSettingsModel.addCustomSettingsModule(list)
        AboutModel.addAboutModule(list)
        list.forEach {
            // The cache is keyed by viewType while getModule looks up by module type constants, so
            // the two must agree for the defaults to be found.
            moduleMap[it.viewType] = it
        }

        moduleLiveData.value = list

        postDelayToUi({
            ApkUpdateManager.checkUpdate(context, false)
        }, 2000L)
    }

    /**
     * Set by checkFirmwareUpgrade on its first check and cleared only in onCleared.
     */
    private var isCheckUpgrade = false

    /**
     * 连接成功后的查询命令是否已发送，只发一次
     */
    private var isSendingCommend = false

    /**
     * Resets the state flags and the cache. DataReceiver registrations are not touched here; their
     * lifecycle owners remove them.
     */
    override fun onCleared() {
        super.onCleared()
        ULog.d(TAG, "clear moduleMap size=${moduleMap.size}")
        connectStatueLiveData.value = DeviceStatueModel.DEVICE_UNCONNECTED
        refreshModuleLiveData.value = null
        isSendingCommend = false
        isCheckUpgrade = false
        moduleMap.clear()
    }

    /**
     * 是否开启了自适应降噪
     */
    private var isAdaptiveNoiseReductionState: Boolean? = null

    /**
     * Needs a connection and a network, and shows a toast for whichever is missing; a check
     * already running makes this return. When AiUseHelper.isUseAi is not SUCCESS, command 03 is
     * sent, and its info is stored as the active time before the state is read again. A failure
     * publishes a FAILURE message only when the response carries cmd 03.
     */
    fun checkAiActiveState() {
        if (!BleManager.isConnected()) {
            show(R.string.work_device_not_connect)
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            show(R.string.work_ai_not_network)
            return
        }
        if (aiActiveStateLiveData.value == Statue.SENDING) {
            return
        }
        aiActiveStateLiveData.value = Statue.SENDING
        // 获取AI激活状态
        if (AiUseHelper.isUseAi() != Statue.SUCCESS) {
            CommandSendChain.builder()
                .add("03") { isSuccess, response ->
                    ULog.d(TAG, "获取激活时间信息: ${response?.info}")
                    if (isSuccess) {
                        AiUseHelper.setAiActiveTime(response?.info)
                        aiActiveStateLiveData.value = AiUseHelper.isUseAi()
                    } else{
                        if (response?.cmd == "03"){
                            aiActiveStateLiveData.value= Statue.FAILURE.toMessage(idToString(R.string.work_ai_check_active_fail))
                        }

                    }
                }.send()
        } else {
            aiActiveStateLiveData.value = AiUseHelper.isUseAi()
        }
    }
}
