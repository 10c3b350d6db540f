/*
 * Drives a BES SDK firmware upgrade and reports its course to the owning Handler as the what-codes
 * START_OTA, PROGRESS, SUCCESS and FAIL. createUpgradeConfig builds a BesOtaService with this
 * object as its listener. The SDK's 666 status then checks the firmware file, and the
 * hardware-info or breakpoint-check status starts the transfer on the main thread. Progress
 * callbacks forward each rise in percent and swap the start and error timeouts for a long progress
 * watchdog. Success clears every timeout, sends SUCCESS and deletes the firmware file, while any
 * armed timeout left uncancelled sends FAIL when it fires.
 */
package iot.everlong.tws.upgrade.viewmodel

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.talvazo.bessdk.service.BesOTAConstants
import com.talvazo.bessdk.service.BesOtaService
import com.talvazo.bessdk.service.base.BesServiceConfig
import com.talvazo.bessdk.service.base.BesServiceListener
import com.talvazo.sdk.device.HmDevice
import com.talvazo.sdk.ota.OTADfuInfo
import com.talvazo.sdk.ota.OTATask
import com.talvazo.sdk.ota.RemoteOTAConfig
import com.talvazo.sdk.utils.DeviceProtocol
import com.talvazo.sdk.utils.OTAStatus
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.BaseApplication
import iot.everlong.tws.tool.BleAdapterUtils
import iot.everlong.tws.tool.ConnectedDeviceUtils
import iot.everlong.tws.tool.ThreadPoolUtils
import java.io.File

/**
 * Every outcome leaves as a message on handler, so SDK callbacks on other threads are handled on
 * the handler's Looper.
 */
class UpgradeLogic constructor(private val handler: Handler) : BesServiceListener,
    OTATask.StatusListener {

    private val mTargetDir by lazy {
        File(BaseApplication.getInstance().externalCacheDir, "firmware")
    }

    companion object {
        /**
         * What-codes for handler messages; PROGRESS messages carry the percent as obj, the others
         * carry no data.
         */
        const val START_OTA = 1
        const val SUCCESS = 0
        const val FAIL = -1
        const val PROGRESS = 2
        /**
         * 30 s allowed between starting the transfer and the first progress callback.
         */
        private const val CHECK_TIME_OUT_TIME = 30 * 1000L

        const val TAG = "UpgradeLogic"

        /**
         * Task names are the keys under which ThreadPoolUtils arms and cancels each timeout, so
         * arming and cancelling must use the same name.
         */
        private const val START_OTA_TIME_OUT = "startOtaTimeoutTask"

        private const val ERROR_TIME_OUT = "errorTimeoutTask"

        private const val ERROR_TIME_OUT_TIME: Long = 60_000

        private const val PROGRESS_FINISH_TIME_OUT = 30 * 1000L

        private const val PROGRESS_FINISH_TIME_OUT_TASK = "progressFinishTimeoutTask"

        private const val CRC_CHECK_PACKAGE_ERROR = "crcCheckPackageErrorTask"

        private const val PROGRESS_TIME_OUT_CHECK = "progressTimeoutTask"
        /**
         * Five-minute watchdog, armed once per config at the first progress callback and cleared
         * only by removeAllTimeoutTask on success.
         */
        private const val PROGRESS_TIME_OUT_TIME: Long = 300_000
    }


    private var mOtaTask: OTATask? = null
    private var mBesServiceConfig: BesServiceConfig? = null
    private var mFirmwareFileName: String? = null // 固件名字
    private var mBleDevice: BluetoothDevice? = null // 升级的设备

    /**
     * Written by startCopyFirmwareToDir from an SDK callback and read on the main thread in
     * doOtaUpgrade, hence volatile.
     */
    @Volatile
    private var mFirmwareFilePath: String? = null

    @Volatile
    private var isUpgrading: Boolean = false

    /**
     * resetParams and doOtaUpgrade only ever set this to START_OTA, so every transfer request
     * carries 1 as its breakpoint.
     */
    @Volatile
    private var mBreakPoint: Int = START_OTA

    /**
     * Last percent forwarded to handler; used to drop repeated or falling values.
     */
    private var mProgress = 0

    /**
     * 查询超时
     * */
    private var progressTimeoutCheck: Boolean = false

    /**
     * OTA启动次数计数
     * */
    private var mStartOtaCount = 0




    /**
     * Status callbacks can arrive off the main thread, and doOtaUpgrade must run on the main
     * thread, so the call is posted there when needed.
     */
    private fun startOta() {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            ThreadPoolUtils.toMain {
                doOtaUpgrade()
            }
        } else {
            doOtaUpgrade()
        }
    }

    /**
     * 主线程调用
     * */
    private fun doOtaUpgrade() {
        ULog.d(TAG, "startOta otaStatus=${mOtaTask?.getOTAStatus()} mStartOtaCount=${mStartOtaCount}")
        // At most two start attempts per config; resetParams sets the counter back to 0, so both
        // the hardware-info and breakpoint-check status paths share this budget and any further
        // trigger is ignored.
        if (mStartOtaCount < 2) {
            mStartOtaCount++
            mBreakPoint = START_OTA
            // If no progress callback cancels this within 30 s, FAIL is sent.
            checkTimeout(START_OTA_TIME_OUT, CHECK_TIME_OUT_TIME)
            val config = RemoteOTAConfig().apply {
                setLocalPath(mFirmwareFilePath)
            }
            mOtaTask?.setOtaConfig(config)
            // Passing this registers the object as the task's StatusListener for
            // onOTAStatusChanged.
            mOtaTask?.startDataTransfer(OTADfuInfo("001", mBreakPoint), this)
        }
    }


    /**
     * The firmware name is used as a full file path; nothing is copied. isUpgrading is set first
     * so a repeated 666 status is ignored even after FAIL, and START_OTA is always sent before
     * validation, so an empty name or a missing file yields START_OTA followed by FAIL.
     */
    private fun startCopyFirmwareToDir() {
        isUpgrading = true
        handler.sendEmptyMessage(START_OTA)
        if (mFirmwareFileName.isNullOrEmpty()) {
            ULog.d(TAG, "send fail isSendSuccess=${handler.sendEmptyMessage(FAIL)}")
            return
        }
        if (File(mFirmwareFileName!!).exists()) {
            mFirmwareFilePath = mFirmwareFileName
        } else {
            handler.sendEmptyMessage(FAIL)
        }
    }


    /**
     * Resets per-run state, then builds a fresh BesServiceConfig and BesOtaService; the SDK's
     * later status callbacks drive the rest of the upgrade.
     */
    fun createUpgradeConfig(bundle: Bundle?) {
        resetParams()
        // The bundle is read only while no config is stored, so later calls reuse the first
        // bundle's config, firmware name and device.
        if (mBesServiceConfig == null) {
            mBesServiceConfig = bundle?.getSerializable("otaServiceConfig") as? BesServiceConfig
            mFirmwareFileName = bundle?.getString("firmwareName")
            mBleDevice = ConnectedDeviceUtils.getDevice()
                ?: BleAdapterUtils.getBleDeviceBattery()
        }
        val besServiceConfig = mBesServiceConfig
        if (null != besServiceConfig) {
            val config = BesServiceConfig()
            val hmDevice = HmDevice()
            hmDevice.setDeviceName(mBleDevice?.name)
            // The MAC address is copied only for the SPP protocol; other protocols get the device
            // name alone.
            if (DeviceProtocol.PROTOCOL_SPP == besServiceConfig.getDeviceProtocol()) {
                hmDevice.setDeviceMAC(mBleDevice?.address)
            }
            config.setDevice(hmDevice)
            config.setDeviceProtocol(besServiceConfig.getDeviceProtocol())
            config.setServiceUUID(besServiceConfig.serviceUUID)
            config.setCharacteristicsUUID(besServiceConfig.characteristicsUUID)
            config.setDescriptorUUID(besServiceConfig.descriptorUUID)
            config.setTotaConnect(besServiceConfig.getTotaConnect())
            config.setUseTotaV2(besServiceConfig.useTotaV2)
            config.setUSER_FLAG(besServiceConfig.getUSER_FLAG())
            config.setCurUser(besServiceConfig.getCurUser())
            config.setCurUpgateType(besServiceConfig.getCurUpgateType())
            config.setCurAckType(besServiceConfig.getCurAckType())
            config.setImageSideSelection(besServiceConfig.getImageSideSelection())
            config.setIsWithoutResponse(besServiceConfig.getIsWithoutResponse())
            mOtaTask =
                BesOtaService(
                    config,
                    this,
                    BaseApplication.getInstance()
                )
        }
    }

    /**
     * Gives every new config a fresh start budget of two attempts, a zero progress baseline and a
     * re-armable progress watchdog.
     */
    private fun resetParams() {
        mBreakPoint = START_OTA
        isUpgrading = false
        progressTimeoutCheck = false
        mProgress = 0
        mStartOtaCount = 0
    }

    /**
     * After this mOtaTask is null, so doOtaUpgrade's task calls do nothing until
     * createUpgradeConfig builds a new task.
     */
    fun destroy() {
        mOtaTask?.unregisterOTAStatusListener(this)
        mOtaTask?.stopDataTransfer()
        mOtaTask = null
    }

    override fun onTotaConnectState(state: Boolean, hmDevice: HmDevice?) {
        ULog.d(TAG, "upgrade onTotaConnectState state=$state hmDevice=${hmDevice?.deviceName}")
    }

    override fun onStateChangedMessage(msg: Int, msgStr: String?, hmDevice: HmDevice?) {
        ULog.d(TAG, "onStateChangedMessage msg=${msg} msgStr=${msgStr}")
        // Timeouts are armed or cancelled before the status is logged or acted on.
        statueChangeTimeoutHandle(msg, msgStr)
        val statueMsg = getStatueMessage(msg, msgStr)
        if (!statueMsg.isNullOrEmpty()) {
            ULog.d(TAG, "upgrade onStateChangedMessage msg=${msg} msgStr=${statueMsg}")
        }
        when (msg) {
            BesOTAConstants.OTA_CMD_GET_HW_INFO -> {
                ULog.d(TAG, "OTA_CMD_GET_HW_INFO")
                startOta()
            }
            BesOTAConstants.OTA_CMD_BREAKPOINT_CHECK_80 -> {
                ULog.d(TAG, "OTA_CMD_BREAKPOINT_CHECK_80")
                startOta()
            }
            // Starts the upgrade only once per config, guarded by isUpgrading.
            666 -> {
                ULog.d(TAG, "BES_CONNECT_SUCCESS")
                if (!isUpgrading) {
                    startCopyFirmwareToDir()
                }
            }
        }
    }

    /**
     * Building this log line calls getErrorMessage, which arms the 60 s error timeout, so every
     * error callback starts that timer.
     */
    override fun onErrorMessage(msg: Int, hmDevice: HmDevice?) {
        ULog.d(
            TAG,
            "upgrade onErrorMessage msgType=${msg} msgStr=${getErrorMessage(msg)} hmDevice=${hmDevice?.deviceName}"
        )
    }

    override fun onSuccessMessage(msg: Int, hmDevice: HmDevice?) {
        ULog.d(TAG, "upgrade success msg=${msg}")
        // Clears every named timeout, including the progress watchdog and the finish timeout,
        // before SUCCESS is sent.
        ThreadPoolUtils.removeAllTimeoutTask()
        handler.sendEmptyMessage(SUCCESS)
        upgradeSuccessClean()
    }

    /**
     * 获取OTA状态
     * */
    override fun onOTAStatusChanged(newStatus: OTAStatus?, hmDevice: HmDevice?) {
        ULog.d(TAG, "upgrade newStatus=${newStatus?.name} hmDevice=${hmDevice?.deviceName}")
    }

    override fun onOTAProgressChanged(progress: Int, hmDevice: HmDevice?) {
        // The first progress proves the transfer started, so the start timeout and any pending
        // error timeout are dropped on every progress call.
        cancelTimeout(START_OTA_TIME_OUT, CHECK_TIME_OUT_TIME)
        cancelTimeout(ERROR_TIME_OUT, ERROR_TIME_OUT_TIME)
        if (!progressTimeoutCheck) {
            progressTimeoutCheck = true
            checkTimeout(PROGRESS_TIME_OUT_CHECK, PROGRESS_TIME_OUT_TIME)
        }

        // Forwards only rises: with mProgress 40, a progress of 40 is skipped and 41 is sent and
        // stored; after a reset a first value of 0 is skipped and 1 is sent.
        if (progress - mProgress >= 1) {
            mProgress = progress
            ULog.d(TAG, "upgrade progress=$progress")
            handler.obtainMessage(PROGRESS, progress).sendToTarget()
        }

        // Only onSuccessMessage clears this, so reaching 100 without a success callback within 30
        // s ends in FAIL.
        if (progress >= 100) {
            //防止升级完成再没有回调导致失败
            checkTimeout(PROGRESS_FINISH_TIME_OUT_TASK, PROGRESS_FINISH_TIME_OUT)
        }
    }

    /**
     * Cancels the task armed under the same name; delayTime and TAG are passed along to
     * ThreadPoolUtils.
     */
    private fun cancelTimeout(timeoutTask: String, delayTime: Long) {
        ThreadPoolUtils.removeTimeoutTask(timeoutTask, delayTime, TAG)
    }

    /**
     * When the named task fires, the callback logs it and sends FAIL to handler.
     */
    private fun checkTimeout(timeoutTask: String, delayTime: Long) {
        ThreadPoolUtils.checkTimeout(
            timeoutTask,
            {
                ULog.d(TAG, "sendEmptyMessage upgrade fail: task name: $timeoutTask")
                ULog.d(TAG, "send fail isSendSuccess=${handler.sendEmptyMessage(FAIL)}")
            },
            delayTime, TAG
        )
    }

    private fun upgradeSuccessClean() {
        try {
            // A null firmware name throws here; the catch below logs it, so cleanup never breaks
            // the success path.
            val file = File(mFirmwareFileName!!)
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            ULog.d(TAG, e)
        }
    }

    /**
     * 针对单个事件的超时处理
     * */
    private fun statueChangeTimeoutHandle(msg: Int, msgStr: String?) {
        // 444 arms the 60 s error timeout; a CRC package error arms a separate CRC timeout that
        // CRC package OK cancels; progress leaves both untouched; any other status cancels the
        // error timeout.
        when (msg) {
            444 -> {
                checkTimeout(ERROR_TIME_OUT, ERROR_TIME_OUT_TIME)
            }
            BesOTAConstants.OTA_CMD_CRC_CHECK_PACKAGE_OK -> {
                cancelTimeout(CRC_CHECK_PACKAGE_ERROR, ERROR_TIME_OUT_TIME)
            }
            BesOTAConstants.OTA_SEND_DATA_PROGRESS -> {}
            BesOTAConstants.OTA_CMD_CRC_CHECK_PACKAGE_ERROR -> {
                checkTimeout(CRC_CHECK_PACKAGE_ERROR, ERROR_TIME_OUT_TIME)
            }
            else -> cancelTimeout(ERROR_TIME_OUT, ERROR_TIME_OUT_TIME)
        }
    }

    /**
     * Arms the 60 s error timeout on every call, including codes that map to null.
     */
    private fun getErrorMessage(msg: Int): String? {
        checkTimeout(ERROR_TIME_OUT, ERROR_TIME_OUT_TIME)
        return when (msg) {
            BesOTAConstants.OTA_CMD_CRC_CHECK_PACKAGE_ERROR -> "segment crc 校验错误"
            BesOTAConstants.OTA_CMD_IMAGE_OVER_CONFIRM_ERROR -> "整包确认校验错误"
            BesOTAConstants.OTA_START_OTA_ERROR -> "升级前配置错误"
            BesOTAConstants.OTA_CMD_SELECT_SIDE_ERROR -> "选择升级左右耳错误"
            BesOTAConstants.OTA_CMD_SEND_CONFIGURE_ERROR -> "升级配置错误"
            BesOTAConstants.OTA_CMD_SET_OAT_USER_ERROR -> "设置ota user错误"
            2387 -> "设置ota user错误>设置ota user错误"
            BesOTAConstants.OTA_CMD_WHOLE_CRC_CHECK_ERROR -> "整包 crc 校验错误"
            BesOTAConstants.MSG_GET_VERSION_TIME_OUT -> "获取固件版本号超时错误"
            else -> null
        }
    }

    /**
     * 获取固件升级状态
     * @param msg 状态码
     * @return  String 状态说明
     */
    private fun getStatueMessage(msg: Int, sdkMessage: String? = null): String? {
        // Codes not listed keep the passed-in text, and the random id adds it to its message, while
        // progress always gives null so nothing extra is logged.
        var msgStr = sdkMessage
        when (msg) {
            BesOTAConstants.OTA_CMD_SET_UPGRADE_TYPE_NORMAL -> msgStr = "普通模式"
            BesOTAConstants.OTA_CMD_SET_UPGRADE_TYPE_FAST -> msgStr = "快速模式"
            444 -> msgStr = "连接失败"
            666 -> msgStr = "BES_CONNECT_SUCCESS"
            // The SDK text is placed in a string template, so a null sdkMessage shows as the word
            // null.
            BesOTAConstants.OTA_CMD_ROLESWITCH_GET_RANDOMID -> msgStr = "role switch random id:$msgStr"
            BesOTAConstants.OTA_CMD_ROLESWITCH_COMPLETE -> msgStr = "receive OTA_CMD_ROLESWITCH_COMPLETE"
            BesOTAConstants.OTA_CMD_SELECT_SIDE_OK -> msgStr = "select side ok"
            BesOTAConstants.OTA_CMD_SET_OAT_USER_OK -> msgStr = "设置uesr成功"
            BesOTAConstants.OTA_CMD_GET_PROTOCOL_VERSION -> msgStr = "获取OTA协议版本号成功"
            BesOTAConstants.OTA_CMD_BREAKPOINT_CHECK_80 -> msgStr = "非断点续传"
            BesOTAConstants.OTA_CMD_BREAKPOINT_CHECK -> msgStr = "断点检查成功"
            2323 -> msgStr = "收到 95"
            BesOTAConstants.OTA_CMD_SEND_CONFIGURE_OK -> msgStr = "ota 配置成功, 开始ota"
            BesOTAConstants.MSG_GET_RANDOMID_TIME_OUT -> msgStr = "get 'random id' timeout, next step"
            BesOTAConstants.MSG_GET_UPGRATE_TYPE_TIME_OUT ->
                msgStr = "set 'upgratetype' timeout, next step"
            BesOTAConstants.OTA_SEND_DATA_PROGRESS -> msgStr = null
            BesOTAConstants.OTA_CMD_WHOLE_CRC_CHECK_OK -> msgStr = "整包crc校验成功"
            BesOTAConstants.OTA_CMD_CRC_CHECK_PACKAGE_ERROR -> msgStr = "segment crc校验失败，重新发送"
            else -> {}
        }
        return msgStr
    }
}
