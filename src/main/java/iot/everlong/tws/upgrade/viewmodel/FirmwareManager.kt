/*
 * Checks a connected device for newer firmware, lists the firmware the server offers, and
 * downloads firmware files. The companion object holds one lazily created FirmwareManager and
 * exposes static entry points to it. For an upgrade check, FirmwareChecker asks the device over
 * BLE for its version, product id and hardware info, in that order. doCheck then sends the
 * collected UpgradeBody to the server and opens UpgradeDialog with the result. Server calls run on
 * the io scheduler and deliver on the main thread. The list download, list query and upgrade check
 * share mDisposable, so starting one cancels any request still running.
 */
package iot.everlong.tws.upgrade.viewmodel

import iot.everlong.tws.ble.BleMessage
import cn.wandersnail.commons.util.ToastUtils
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.launch
import com.zallenex.android.ulog.ULog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import iot.everlong.tws.BaseApplication
import iot.everlong.tws.R
import iot.everlong.tws.api.ApiService
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.CommandType
import iot.everlong.tws.tool.MessageReceiver
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.getCurFirmwareVersion
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.removeSendCommandCheckTime
import iot.everlong.tws.tool.sendCommandWithStatue
import iot.everlong.tws.upgrade.model.FirmwareBo
import iot.everlong.tws.upgrade.model.FirmwareBody
import iot.everlong.tws.upgrade.model.FirmwareInfo
import iot.everlong.tws.upgrade.model.UpgradeBody
import iot.everlong.tws.upgrade.view.UpgradeDialog
import java.io.File

class FirmwareManager {

    
    /**
     * The one subscription slot shared by every server request here; a new request disposes the
     * old one, and each success or error handler sets it back to null.
     */
    private var mDisposable: Disposable? = null
    private val mService: ApiService by lazy {
        ApiServiceManager.getApiService(ApiService::class.java)
    }
    
    private val mFirmwareChecker: FirmwareChecker by lazy { FirmwareChecker() }
    /**
     * Set by showUpgradeDialog, so a later doDownloadFirmware call with a null url downloads the
     * firmware shown in that dialog.
     */
    private var mUpgradeInfo: FirmwareInfo? = null

    
    /**
     * An empty factoryName returns the server's brandList. Otherwise it returns the dataList entry
     * whose key equals factoryName, after calling initInfo on each item. With no matching key it
     * returns an empty list, which leads to the no-firmware toast.
     */
    private fun doDownloadFirmwareList(factoryName: String) {
        if (mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
        }
        
        mDisposable = mService.downloadFirmwareList()
            .subscribeOn(Schedulers.io())
            .map { bo ->
                
                if (factoryName.isEmpty()) {
                    bo.brandList
                } else {
                    var devInfoList: List<FirmwareBo> = emptyList()
                    bo.dataList?.forEach { entry ->
                        if (entry.key == factoryName) {
                            entry.value.forEach { it.initInfo() }
                            devInfoList = entry.value
                            // Returns from the map lambda at the first matching key, so later
                            // entries are never scanned.
                            return@map devInfoList
                        }
                    }
                    devInfoList
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ firmwareList ->
                HintDialog.dismiss()
                if (!firmwareList.isNullOrEmpty()) {
                    showFirmwareListDialog(firmwareList)
                } else {
                    ToastUtils.showShort(R.string.upgrade_no_firmware_hint)
                }
                mDisposable = null
            }, {
                HintDialog.dismiss()
                mDisposable = null
                ToastUtils.showShort(getString(R.string.upgrade_gain_firmware_list_fail))
            })
    }

    
    /**
     * productId 3 sends FirmwareBody type 1 and any other id sends type 2; for productId 2,
     * entries whose name contains "10mm" are also dropped.
     */
    private fun doQueryFirmwareList(productId: Int) {
        if (mDisposable?.isDisposed == false) {
            mDisposable?.dispose()
        }
        val type = if (productId == 3) 1 else 2
        mDisposable = mService.queryFirmwareList(
            FirmwareBody(type)
        )
            .subscribeOn(Schedulers.io())
            .map { bridge ->
                bridge.data?.let { list ->
                    val newList = ArrayList(list)
                    
                    // Loops over the original list while removing from the copy newList, so
                    // removals never disturb the loop; removed entries skip initFirmwareInfo.
                    list.forEach {
                        // type 2 leaves out the 10mm firmware
                        if (productId == 2) {
                            if (it.name?.contains("10mm") == true) {
                                newList.remove(it)
                                return@forEach
                            }
                        }
                        it.initFirmwareInfo()
                    }
                    bridge.data = newList
                }
                bridge
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                HintDialog.dismiss()
                if (it.code == 0 && !it.data.isNullOrEmpty()) {
                    showFirmwareListDialog(it.data)
                } else {
                    
                    // A failed or empty result shows the toast only when the server sent a
                    // non-empty message; otherwise the user sees nothing.
                    if (!it.message.isNullOrEmpty()) {
                        ToastUtils.showShort(R.string.upgrade_no_firmware_hint)
                    }
                }
                mDisposable = null
            }, {
                HintDialog.dismiss()
                mDisposable = null
                ULog.d("====upgradeCheck====", it)
                ToastUtils.showShort(getString(R.string.upgrade_gain_firmware_list_fail))
            })
    }
    
    
    /**
     * A null upgradeData returns before mUpgradeInfo changes. The isForcedUpdate extra is the
     * inverse of isNewVersion, so re-showing the device's current version passes true.
     */
    private fun showUpgradeDialog(upgradeData: FirmwareInfo?, isNewVersion: Boolean = true) {
        upgradeData ?: return
        
        mUpgradeInfo = upgradeData
        launch(UpgradeDialog::class.java) {
            it.putExtra("isNeedDownloadFirmware", true)
            it.putExtra("isForcedUpdate", !isNewVersion)
            it.putExtra("upgradeContent", upgradeData.describe)
            it.putExtra("newFirmwareVersion", upgradeData)
        }
    }

    private fun showFirmwareListDialog(firmwareList: List<FirmwareInfo>?) {
        launch(UpgradeDialog::class.java) {
            it.putExtra("isNeedDownloadFirmware", false)
            // The as? cast yields null for any List that is not an ArrayList, so the dialog then
            // gets no list.
            it.putExtra("firmwareList", firmwareList as? ArrayList<FirmwareInfo>)
        }
    }
    
    
    /**
     * The url comes from targetUrl, or else from the last dialog's firmware. A null or empty url
     * reports (0, 0, "") to the callback at once and downloads nothing. Files go to a download
     * folder under the app cache, which is created if missing.
     */
    fun doDownloadFirmware(
        targetUrl: String?,
        downloadCallback: ((Int, Int, String) -> Unit)
    ) {
        val url = targetUrl ?: mUpgradeInfo?.url
        
        if (url.isNullOrEmpty()) {
            downloadCallback.invoke(0, 0, "")
            return
        }
        
        val cacheDir = File(BaseApplication.getInstance().cacheDir, "download")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        ApiServiceManager.download(url, cacheDir.path, downloadCallback = downloadCallback)
    }
    
    
    fun doCheck(version: String?, chipModel: String?, isToastHint: Boolean = false) {
        
        // The checker passes null when any step of its device exchange fails; that case only
        // dismisses the hint dialog and shows the check-failed toast.
        mFirmwareChecker.startCheck(version, chipModel) { upgradeBo ->
            if (upgradeBo != null) {
                upgradeBo.type = 1
                
                if (mDisposable?.isDisposed == false) {
                    mDisposable?.dispose()
                }
                
                mDisposable = mService.checkUpgrade(upgradeBo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        ULog.d(TAG, it)
                        HintDialog.dismiss()
                        // The server version is parsed as an Int; if it is missing or not numeric,
                        // the firmware counts as new. Example: server "12" against a device
                        // version of 12 is not new.
                        val version = it.data?.version?.toIntOrNull()
                        val isNewVersion = if (version != null) {
                            val oldVersion = BaseApplication.getInstance().globalViewModel.version.value.getCurFirmwareVersion()
                            version != oldVersion
                        } else {
                            true
                        }
                        ULog.d(TAG, "isNewVersion=$isNewVersion new=${it.data?.version} old version=${BaseApplication.getInstance().globalViewModel.version.value}")
                        // The upgrade dialog needs all three: code 0, a non-empty url and a
                        // different version.
                        if (it.code == 0 && !it.data?.url.isNullOrEmpty() && isNewVersion) {
                            it.data?.init()
                            showUpgradeDialog(it.data)
                            mDisposable = null
                            return@subscribe
                        }
                        
                        // A same-version result opens the dialog only when isToastHint is set, so
                        // the user sees that firmware again; code and url are not checked on this
                        // path.
                        if (isToastHint && !isNewVersion) {
                            it.data?.apply { init() }
                            showUpgradeDialog(it.data, false)
                        }
                        mDisposable = null
                    }, {
                        HintDialog.dismiss()
                        ULog.d(TAG, it)
                        ToastUtils.showShort(getString(R.string.upgrade_check_fail))
                        mDisposable = null
                    })
            } else {
                HintDialog.dismiss()
                ToastUtils.showShort(getString(R.string.upgrade_check_fail))
            }
        }
    }
    
    
    /**
     * Drives the BLE exchange: CMD_01 (only when no version is known), then CMD_04, then CMD_0E.
     * Each reply fills mUpgradeBody and sends the next command. The block passed with each
     * command, or a reply that lacks the needed value, ends the check with a null body. One flag
     * per command makes each reply count once per check, and startCheck clears the flags.
     */
    class FirmwareChecker : MessageReceiver {
        
        private var isEndGainVersion = false
        private var isEndSoftwareInfo = false
        private var isEndHardware = false
        
        private var mCallback: ((UpgradeBody?) -> Unit)? = null
        
        private val mCheckCommands: ArrayList<String> by lazy {
            arrayListOf(
                CommandType.CMD_01.value,
                CommandType.CMD_04.value,
                CommandType.CMD_0E.value
            )
        }
        /**
         * One instance serves every check. Before it goes to the callback, chipmodel, version,
         * productId and hardware are all set again for the current check.
         */
        private val mUpgradeBody: UpgradeBody by lazy {
            UpgradeBody()
        }
        
        /**
         * Runs the callback and then unregisters this receiver, so replies that arrive later are
         * not handled until the next startCheck.
         */
        private fun exeCallback(upgradeBody: UpgradeBody? = null) {
            mCallback?.invoke(upgradeBody)
            MessageReceiverUtils.unregisterReceiver(this)
        }
        
        fun startCheck(
            firmwareVersion: String?,
            chipModel: String?,
            callback: ((UpgradeBody?) -> Unit)
        ) {
            this.mCallback = callback
            
            isEndGainVersion = false
            isEndSoftwareInfo = false
            isEndHardware = false
            
            MessageReceiverUtils.registerReceiver(this)
            
            mUpgradeBody.chipmodel = chipModel
            // A result of -1 means no usable version was passed in, so the device is first asked
            // for it with CMD_01; otherwise the check starts directly at CMD_04.
            val curFirmwareVersion = firmwareVersion.getCurFirmwareVersion(-1)
            // Without a known version, ask the device for it first
            if (curFirmwareVersion == -1) {
                sendCommandWithStatue(CommandType.CMD_01) {
                    exeCallback()
                }
            } else {
                mUpgradeBody.version = curFirmwareVersion?.toString()
                sendCommandWithStatue(CommandType.CMD_04) {
                    exeCallback()
                }
            }
        }
        
        override fun getCmdList() = mCheckCommands
        
        override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
            // All reply handling runs on the main thread, where the step flags and mUpgradeBody
            // are read and changed.
            ThreadPoolUtils.toMain {
                when (message?.cmd) {
                    CommandType.CMD_01.value -> {
                        // A repeated CMD_01 reply in the same check is ignored, so CMD_04 is not
                        // sent twice.
                        if (isEndGainVersion) return@toMain
                        isEndGainVersion = true
                        removeSendCommandCheckTime()
                        val curFirmwareVersion = message.info.getCurFirmwareVersion(-1)
                        if (curFirmwareVersion != -1) {
                            mUpgradeBody.version = curFirmwareVersion?.toString()
                            sendCommandWithStatue(CommandType.CMD_04) {
                                exeCallback()
                            }
                        } else {
                            exeCallback()
                        }
                    }
                    CommandType.CMD_04.value -> {
                        if (isEndSoftwareInfo) return@toMain
                        isEndSoftwareInfo = true
                        removeSendCommandCheckTime()
                        // The product id is the value at index 10, used only when intAt returns a
                        // value other than -1 for both index 9 and index 10. Example: 1 at index 9
                        // and 3 at index 10 gives productId "3".
                        val isLeft = message.intAt(9)
                        val isRight = message.intAt(10)
                        val chip = if (isLeft != -1 && isRight != -1) isRight else -1
                        if (chip != -1) {
                            mUpgradeBody.productId = chip.toString()
                            sendCommandWithStatue(CommandType.CMD_0E) {
                                exeCallback()
                            }
                        } else {
                            exeCallback()
                        }
                    }
                    CommandType.CMD_0E.value -> {
                        if (isEndHardware) return@toMain
                        isEndHardware = true
                        removeSendCommandCheckTime()
                        // The final step: the hardware string completes the body, which goes to
                        // the callback.
                        mUpgradeBody.hardware = message.info
                        exeCallback(mUpgradeBody)
                    }
                }
            }
        }
        
    }
    
    companion object {
        
        private const val TAG = "FirmwareManager";
        var isShowFirmwareUpgrade = false
        /**
         * Created on first use; every static entry point goes through this one instance, so they
         * share its subscription slot and checker.
         */
        private val mFirmwareManager: FirmwareManager by lazy {
            FirmwareManager()
        }
        
        @JvmStatic
        fun queryFirmwareList() {
            // Without a factory name in the global view model the fixed name "2500YP" is used, so
            // the brandList branch runs only when the stored name is an empty string.
            val factoryName = getGlobalViewModel().factoryName.value as String?
            mFirmwareManager.doDownloadFirmwareList(factoryName ?: "2500YP")
        }
        
        /**
         * JvmOverloads adds a two-argument overload for Java callers, with isToastHint false.
         */
        @JvmOverloads
        @JvmStatic
        fun checkUpgrade(version: String?, chipModel: String?, isToastHint: Boolean = false) {
            mFirmwareManager.doCheck(version, chipModel, isToastHint)
        }
        
        @JvmStatic
        fun startDownloadFirmware(url: String?, downloadCallback: ((Int, Int, String) -> Unit)) {
            mFirmwareManager.doDownloadFirmware(url, downloadCallback)
        }
        
    }
}
