/*
 * Runs the main screen of a Bluetooth earbud app. It starts the BLE connection and, once
 * connected, sends a chain of query commands whose replies fill MainModel and the shared
 * globalViewModel LiveData. Setters turn UI switch changes into one-byte commands through
 * setDataCallback and setData, and post the new value only when a reply with the same command code
 * succeeds. Navigation helpers open each feature screen only if the device is connected, the app
 * type allows it and the device's support flags report the feature. isSendingCommend stops the
 * query chain from running twice per connection, and isCheckUpgrade lets the firmware check start
 * once until onCleared.
 */
package iot.everlong.tws.main

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.wandersnail.commons.util.ToastUtils
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.common.authority.requestLocationPermission
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import iot.everlong.tws.AppType
import iot.everlong.tws.R
import iot.everlong.tws.balancer.model.CallFuncBalanceBuss
import iot.everlong.tws.balancer.model.MusicFuncBalanceBuss
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.ble.ConnectStateListener
import iot.everlong.tws.custom.view.CustomActivity
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.findmy.view.FindMyActivity
import iot.everlong.tws.main.model.MainModel
import iot.everlong.tws.main.model.SwitchModel
import iot.everlong.tws.main.view.binder.funcs.AbstractFunc
import iot.everlong.tws.main.view.binder.funcs.CallBalanceFunc
import iot.everlong.tws.main.view.binder.funcs.CustomBalanceFunc
import iot.everlong.tws.main.view.binder.funcs.CustomNoiseFunc
import iot.everlong.tws.main.view.binder.funcs.CustomSensitivityFunc
import iot.everlong.tws.main.view.binder.funcs.LocationFunc
import iot.everlong.tws.more.view.MoreActivity
import iot.everlong.tws.pressure.model.PressureSensitiveFuncModel
import iot.everlong.tws.pressure.model.SettingFuncModel
import iot.everlong.tws.tool.ByteConverter
import iot.everlong.tws.tool.DateTool
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.tool.launchWithTwsStatue
import iot.everlong.tws.upgrade.viewmodel.FirmwareManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainViewModel : AbstractViewModel(),
    ConnectStateListener {
    /**
     * Holds the screen's device state (connection flag, name, address, switch values), which the
     * connection callbacks and setters below write into.
     */
    val dataModel by lazy {
        MainModel()
    }

    /**
     * Built on first access: five function tiles in this fixed order, wrapped in LiveData so the
     * view can observe the list.
     */
    val defaultFuncData by lazy {
        val data = ArrayList<AbstractFunc>()
        data.add(CustomBalanceFunc())
        data.add(CallBalanceFunc())
        data.add(CustomNoiseFunc())
        data.add(LocationFunc())
        data.add(CustomSensitivityFunc())
        MutableLiveData(data)
    }

    /**
     * Set when a firmware check starts, so later version or chip type updates do not start another
     * one; cleared in onCleared.
     */
    private var isCheckUpgrade = false

    /**
     * Called by both observers in connect, so whichever of version and chip type arrives second
     * starts the check. Example: version "1.2" arrives while chipType is still null, so it returns
     * early; when chipType arrives, both are non-empty, the check runs and the flag blocks every
     * later call.
     */
    private fun checkFirmwareUpgrade(version: String?, chipType: String?) {
        ULog.d(TAG, "version=$version chipType=$chipType")
        if (version.isNullOrEmpty() || chipType.isNullOrEmpty() || isCheckUpgrade) {
            return
        }
        isCheckUpgrade = true
        FirmwareManager.checkUpgrade(version, chipType)
    }

    /**
     * Privacy agreement is set before initialize is attempted, with BD09LL coordinates. Failures
     * are only logged, so jumpToFindMyActivity goes on to its database lookup even if
     * initialisation threw.
     */
    private fun initBaiduSDK(context: Context) {
        SDKInitializer.setAgreePrivacy(context.applicationContext, true)
        try {
            SDKInitializer.initialize(context.applicationContext)
            SDKInitializer.setCoordType(CoordType.BD09LL)
        } catch (e: Exception) {
            ULog.e(TAG, e)
        }
    }

    /**
     * True only for the MAIN, BEE_HOOL and BLUE_SKY app types; a null appType gives false.
     */
    internal fun isAppSupportBalance(): Boolean {
        ULog.d(TAG, "isAppSupportBalance appType=${globalViewModel.appType.value}")
        val data = globalViewModel.appType.value
        return data == AppType.MAIN || data == AppType.BEE_HOOL || data == AppType.BLUE_SKY
    }

    /**
     * Checks connection first, then app and device support. With no connection the toast says
     * opening failed whatever isSupport is; with a connection but isSupport false, the "not
     * supported" toast is shown and action never runs.
     */
    private inline fun jumpTo(isSupport: Boolean, action: () -> Unit) {
        ULog.d(TAG, "jumpTo isSupport=$isSupport")
        val isConnected = BleManager.isConnected()
        if (!isConnected) {
            ToastUtils.showShort(R.string.balance_open_fail)
            return
        }

        val isAppSupport = isAppSupportBalance()
        ULog.d(TAG, "jumpTo isAppSupport=$isAppSupport")
        if (!isAppSupport || !isSupport) {
            ToastUtils.showShort(getString(R.string.not_support_func))
            return
        }

        action()
    }

    /**
     * Same checks and toasts as jumpTo, but public and not inline, so code outside this class can
     * gate its own actions.
     */
    fun jumpToOut(
        isSupport: Boolean, action: () -> Unit
    ) {
        ULog.d(TAG, "jumpTo isSupport=$isSupport")
        val isConnected = BleManager.isConnected()
        if (!isConnected) {
            ToastUtils.showShort(R.string.balance_open_fail)
            return
        }

        val isAppSupport = isAppSupportBalance()
        ULog.d(TAG, "jumpTo isAppSupport=$isAppSupport")
        if (!isAppSupport || !isSupport) {
            ToastUtils.showShort(getString(R.string.not_support_func))
            return
        }

        action()
    }

    /**
     * Encodes data as a hex string sent as one byte: true becomes "01", false "00", a String is
     * passed unchanged and any other type becomes an empty string. The callback gets true on
     * success; on failure, its return value decides whether the generic "setting failed" toast is
     * shown.
     */
    private fun <T> setDataCallback(
        cmd: String, data: T, callback: (Boolean) -> Boolean
    ) {
        val index = when (data) {
            is String -> data
            is Boolean -> if (data) "01" else "00"
            else -> ""
        }
        ULog.d(TAG, "cmd=$cmd statue=$data send value=$index")
        CommandSendChain.builder().add(
            cmd, byteArrayOf(ByteConverter.hexToByte(index))
        ) { isSuccess, message ->
            ULog.d(
                TAG,
                "send cmd=$cmd receiver cmd=${message?.cmd} info=${message?.info} isSuccess=$isSuccess"
            )
            // Replies carrying another command code are dropped, so the callback never fires for
            // them.
            if (message?.cmd != cmd) return@add

            if (isSuccess) {
                callback.invoke(true)
                return@add
            }

            if (callback.invoke(false)) {
                ToastUtils.showShort(R.string.setting_fail)
            }
        }.send()
    }

    /**
     * Posts statue to notify only after a successful matching reply. The callback always returns
     * true, so every failure shows the failure toast and leaves the LiveData unchanged.
     */
    private fun <T> setData(
        cmd: String,
        statue: T,
        notify: MutableLiveData<T>
    ) {
        setDataCallback(cmd, statue) { isSuccess ->
            if (isSuccess) {
                notify.postValue(statue)
            }
            true
        }
    }


    /**
     * Resets isSendingCommend so the next onSuccess(device) runs the full query chain again. The
     * loading dialog appears only when not yet connected and the owner is an AppCompatActivity;
     * onSuccess and onFail dismiss it.
     */
    fun connect(lifecycleOwner: LifecycleOwner) {
        isSendingCommend = false
        ULog.d(TAG, "connect isSendingCommend=$isSendingCommend device=${BleManager.isConnected()}")
        if (!BleManager.isConnected()) {
            if (lifecycleOwner is AppCompatActivity) {
                HintDialog.show(lifecycleOwner, getString(R.string.dialog_loading))
            }
        }
        BleManager.bleConnect(this)

        // Two observers are needed because either version or chip type may be posted first; each
        // passes the other's current value.
        globalViewModel.version.observe(lifecycleOwner) { version ->
            checkFirmwareUpgrade(version, globalViewModel.chipType.value)
        }

        globalViewModel.chipType.observe(lifecycleOwner) { chipType ->
            checkFirmwareUpgrade(globalViewModel.version.value, chipType)
        }

        // Help info is fetched only when the list exists and is empty; a null value skips the
        // request.
        if (globalViewModel.helpList.value?.isEmpty() == true) {
            globalViewModel.requestHelpInfo()
        }
    }

    override fun onCreated(context: Context, intent: Intent) {
        ApkUpdateManager.checkUpdate(context, false)
    }

    override fun isExecutedRemove(): Boolean {
        return false
    }

    override fun isFailHint(): Boolean {
        return super.isFailHint()
    }

    override fun isFailRemoveDevice(): Boolean {
        return super.isFailRemoveDevice()
    }

    /**
     * Clears isSendingCommend so a later successful connection reruns the queries, and marks the
     * device disconnected through setValue, which LiveData only accepts on the main thread.
     */
    override fun onFail(errMsg: String, throwable: Throwable?) {
        HintDialog.dismiss()
        ULog.d(TAG, "onFail isSendingCommend=$isSendingCommend")
        isSendingCommend = false
        super.onFail(errMsg, throwable)
        dataModel.deviceConnectStatue.value = false
    }

    /**
     * Of the connection states, only RECONNECTED shows a toast.
     */
    override fun onSuccess(statue: ConnectStateListener.Statue, device: BluetoothDevice) {
        super.onSuccess(statue, device)
        if (statue == ConnectStateListener.Statue.RECONNECTED) {
            ToastUtils.showShort(R.string.device_back_connect)
        }
    }

    /**
     * Guards the query chain in onSuccess(device) against repeat success callbacks; cleared by
     * connect and onFail.
     */
    private var isSendingCommend = false

    /**
     * Dismisses the loading dialog even when the chain is skipped. The display name is the alias
     * on Android 11 and later and the plain name before that.
     */
    @SuppressLint("MissingPermission")
    override fun onSuccess(device: BluetoothDevice) {
        HintDialog.dismiss()

        ULog.d(TAG, "connect success device: $device isSendingCommend=$isSendingCommend")
        if (isSendingCommend) {
            return
        }
        globalViewModel.recordConnectedDeviceState()

        isSendingCommend = true
        dataModel.deviceConnectStatue.value = true
        val name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            device.alias
        } else device.name
        dataModel.deviceName.value = name
        globalViewModel.deviceName.postValue(name)
        dataModel.macAddress.value = device.address

        // The chain is built with the XOR value from BleManager, unlike the single-command
        // builders elsewhere in this class.
        val xor = BleManager.getXor()
        // "05" runs first and fills the support info from the reply's raw bytes.
        val sender = CommandSendChain.builder(xor).add("05") { isSuccess, message ->
            if (isSuccess) {
                dataModel.setSupportFuncInfo(message?.byteData)
            }
        }
        sender.add("01") { isSuccess, message ->
            if (isSuccess) {
                ULog.d(TAG, "version=${message?.info}")
                // Posting the version triggers the observer registered in connect and may start
                // the firmware check.
                globalViewModel.version.postValue(message?.info)
            }
        }.add("02") { isSuccess, message ->
            if (isSuccess) {
                ULog.d(TAG, "chipTpe=${message?.info}")
                globalViewModel.chipType.postValue(message?.info)
            }
        }.add("06") { isSuccess, message ->
            if (isSuccess) {
                globalViewModel.factoryName.postValue(message?.info)
            }
        }.add("03") { isSuccess, message ->
            if (isSuccess) {
                globalViewModel.deliveryTime.postValue(message?.info)
            }
        }.add("14", DateTool.getTodayStr().toByteArray(),
            object : CommandSendChain.Callback {
                // "14" runs only when the previous response ("03", delivery time) has null or
                // empty info. In that case today's date string is written to the device as bytes
                // and, on success, posted as the delivery time.
                override fun isRunSelf(prevResponse: CommandSendChain.Response?): Boolean {
                    return prevResponse?.content?.info.isNullOrEmpty()
                }

                override fun onResponse(isSuccess: Boolean, message: BleMessage?) {
                    if (!isSuccess) {
                        return
                    }
                    globalViewModel.deliveryTime.postValue(DateTool.getTodayStr())
                }
            }
        ).add("07") { isSuccess, message ->
            if (isSuccess) {
                dataModel.popupModel.postValue(message?.info ?: "")
                // Fast pairing is treated as supported only when the gray config flag equals
                // exactly 1; otherwise the "07" switch is posted unsupported and unchecked.
                val isSupportFastPair =
                    globalViewModel.globalGrayConfig.value?.isOpenFastPairing == 1
                var isOpen = false
                if (isSupportFastPair) {
                    try {
                        // The second space-separated token decides the state: info "05 01" gives
                        // true; a missing token gives null from getOrNull and so false.
                        isOpen = message?.info?.split(" ")?.getOrNull(1) == "01"
                    } catch (ignore: Exception) {
                    }
                }
                dataModel.switchObserver.postValue(
                    SwitchModel(
                        "07",
                        checked = isOpen,
                        isSupport = isSupportFastPair
                    )
                )
            }
        }.add("0e") { isSuccess, message ->
            if (isSuccess) {
                globalViewModel.hardwareInfo.postValue(message?.info)
            }
        }.add("55") { isSuccess, message ->
            if (isSuccess) {
                val isSupport =
                    globalViewModel.supportFunc.value?.funcBo?.isSupportVoiceWakeSwitch ?: false
                ULog.d(
                    TAG,
                    "isSuccess=$isSuccess response.info=${message?.info} data=${message?.dataList} isSupport=$isSupport"
                )
                // When the device reports no voice-wake switch, this reply is ignored and neither
                // wakeUpVoice nor the "55" switch is posted.
                if (!isSupport) {
                    return@add
                }
                // Empty info posts null to wakeUpVoice but false to the switch; otherwise the
                // state is true only if info ends with "1", so "00 01" gives true and "00 00"
                // false.
                val isOpen = if (message?.info.isNullOrEmpty()) null else message?.info?.endsWith("1")
                dataModel.wakeUpVoice.postValue(isOpen)
                dataModel.switchObserver.postValue(
                    SwitchModel(
                        "55",
                        checked = isOpen ?: false,
                        isSupport = isSupport
                    )
                )
            }
        }.send()
    }

    /**
     * Clearing the flag lets a new instance's connection check firmware again.
     */
    override fun onCleared() {
        super.onCleared()
        isCheckUpgrade = false
    }

    /**
     * Empty or null names are rejected before anything is sent. Command "11" carries the name's
     * bytes, and local and global names change only on a successful reply with code "11"; a failed
     * reply shows nothing.
     */
    fun setDeviceName(name: String?) {
        if (name.isNullOrEmpty()) {
            ToastUtils.showShort(R.string.Name_cannot_be_empty)
            return
        }
        if (BleManager.isConnected()) {
            CommandSendChain.builder().add(
                "11", name.toByteArray()
            ) { isSuccess, message ->
                if (isSuccess && message?.cmd == "11") {
                    ToastUtils.showShort(getString(R.string.Name_modified_successfully) + " $name")
                    dataModel.deviceName.value = name
                    globalViewModel.deviceName.value = name
                    ULog.d(TAG, "cmd=${message.cmd} info=${message.info}")
                }
            }.send()
        } else {
            ToastUtils.showShort(R.string.Failed_to_modify_the_name_The_device_is_not_connected)
        }
    }

    /**
     * Wake-up voice is written with "56" but read with "55" during the query chain.
     */
    fun setWakeUpVoiceStatue(isChecked: Boolean) {
        setData("56", isChecked, dataModel.wakeUpVoice)
    }

    fun setEarDetectionStatue(isChecked: Boolean) {
        ULog.d(TAG, "cmd=15 EarDetectionStatue=$isChecked")
        setData("15", isChecked, dataModel.earDetection)
    }

    fun setGameLowLatencyStatue(isChecked: Boolean) {
        ULog.d(TAG, "cmd=16 GameLowLatencyStatue=$isChecked")
        setData("16", isChecked, dataModel.gameLowLatency)
    }

    fun setNoiseReductionStatue(statue: String) {
        ULog.d(TAG, "cmd=12 NoiseReductionStatue=$statue")
        setData("12", statue, dataModel.noiseReduction)
    }

    /**
     * isPressed filters out check changes set by code, such as an observer restoring state, so
     * only user taps send "17". "01" or "00" is posted to popupModel, the same LiveData that the
     * "07" reply fills with its raw info string.
     */
    fun setPopupStatue(checkBox: CompoundButton) {
        if (!checkBox.isPressed) {
            return
        }
        val cmd = "17"
        val statue = if (checkBox.isChecked) "01" else "00"
        setData(cmd, statue, dataModel.popupModel)
    }

    fun setSpatialAudioStatue(statue: String) {
        ULog.d(TAG, "cmd=13 SpatialAudioStatue=$statue")
        setData("13", statue, dataModel.spatialAudio)
    }

    fun registerDataReceiver(lifecycleOwner: LifecycleOwner) {
        dataModel.registerDataReceiver(lifecycleOwner)
    }

    /**
     * Mutates the given SwitchModel's checked field and reposts the same object only on success; a
     * failure shows the failure toast and leaves the switch model unchanged.
     */
    fun setFuncSwitchStatue(data: SwitchModel, isOpened: Boolean) {
        setDataCallback(data.sendCmd, isOpened) {
            ULog.d("SwitchViewBinder", "switch=$isOpened callback isSuccess=$it")
            if (it) {
                data.checked = isOpened
                dataModel.switchObserver.postValue(data)
            }
            true
        }
    }

    fun jumpToMoreActivity(context: Context) {
        context.launch(MoreActivity::class.java)
    }

    /**
     * A null support info counts as unsupported, so the "not supported" toast appears while
     * connected.
     */
    fun jumpToBalanceActivity(context: Context) {
        jumpTo(globalViewModel.supportFunc.value?.funcBo?.isOpenBalance ?: false) {
            MusicFuncBalanceBuss.launchMusicBalance(context)
        }
    }

    fun jumpToCustomActivity(context: Context) {
        jumpTo(globalViewModel.supportFunc.value?.funcBo?.isOpenCustomNoise ?: false) {
            context.launchWithTwsStatue(CustomActivity::class.java)
        }
    }

    fun jumpToCustomCallActivity(context: Context) {
        jumpTo(globalViewModel.supportFunc.value?.funcBo?.isOpenUplinkCallBalancing ?: false) {
            CallFuncBalanceBuss.launchCallBalance(context)
        }
    }

    /**
     * Does nothing unless context is a FragmentActivity. After location permission, it initialises
     * the map SDK and reads stored devices on the database's thread, then switches to Main for UI
     * work. If any device is stored, FindMy opens directly, even without a connection; otherwise
     * it needs a connection and UWB support.
     */
    fun jumpToFindMyActivity(context: Context) {
        if (context !is FragmentActivity) return
        requestLocationPermission(context) {
            initBaiduSDK(context)

            databaseService?.asyncOp { database ->
                val deviceList = database.deviceDao().getAll()
                val isHasData = deviceList.isNotEmpty()
                withContext(Dispatchers.Main) {
                    if (isHasData) {
                        context.launch(FindMyActivity::class.java)
                    } else {
                        jumpTo(globalViewModel.supportFunc.value?.funcBo?.isSupportUwb ?: false) {
                            context.launchWithTwsStatue(FindMyActivity::class.java)
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the settings screen with a pressure-sensitivity model, gated on the device's pressure
     * flag.
     */
    fun jumpToPressureActivity(context: Context) {
        jumpTo(globalViewModel.supportFunc.value?.funcBo?.isOpenPressure ?: false) {
            SettingFuncModel.launchActivity(context, PressureSensitiveFuncModel())
        }
    }

    companion object {
        /**
         * Log tag shared by every ULog call in this class.
         */
        private const val TAG = "MainViewModel"
    }
}
