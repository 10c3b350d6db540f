/*
 * Drives the firmware-selection step of the earbud upgrade dialog: it fills a list with firmware
 * entries, lets the user tick one, and checks the device before handing over to the next upgrade
 * view. Entries come from the opening bundle or, failing that, from file names under the
 * "firmwares" assets folder. The sure button sends CMD_04, then CMD_01 and CMD_0E may follow, and
 * each reply arrives through onReceived, which acts only when the matching isSend flag is set.
 * Each request also starts a named timeout task that the reply cancels. initViews registers the
 * receiver and release unregisters it, so the two calls must be paired.
 */
package iot.everlong.tws.upgrade.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import cn.wandersnail.commons.util.ToastUtils
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import iot.everlong.tws.BaseApplication
import iot.everlong.tws.R
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.common.FragmentView
import iot.everlong.tws.databinding.DialogUpgradeBinding
import iot.everlong.tws.databinding.DialogUpgradeFirmwareSelectionBinding
import iot.everlong.tws.databinding.RvBrandItemBinding
import iot.everlong.tws.databinding.RvDeviceListItemBinding
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.CommandType
import iot.everlong.tws.tool.addPrefix
import iot.everlong.tws.tool.checkLocationPermission
import iot.everlong.tws.tool.getCurFirmwareVersion
import iot.everlong.tws.tool.removeSendCommandCheckTime
import iot.everlong.tws.tool.sendCommand
import iot.everlong.tws.tool.sendCommandWithStatue
import iot.everlong.tws.tool.MessageReceiver
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.ViewModifyUtils.Companion.setLeftDrawableById
import iot.everlong.tws.tool.ViewModifyUtils.Companion.setPaddingBottom
import iot.everlong.tws.upgrade.model.DownloadFirmwareBo
import iot.everlong.tws.upgrade.model.FirmwareBo
import iot.everlong.tws.upgrade.model.FirmwareInfo
import java.io.File

class FirmwareSelectionHandler(
    private val upgradeView: FragmentView,
    private val parentViewHolder: DialogUpgradeBinding,
    private val viewHolder: DialogUpgradeFirmwareSelectionBinding
) :
    MessageReceiver {
    /**
     * The two task names are the keys under which ThreadPoolUtils keeps the reply timeouts, and
     * onReceived cancels by the same key. TIME_OUT_TIME gives each wait 10000 ms.
     */
    companion object {
        private const val TAG = "FirmwareSelectionHandler"

        private const val TIME_OUT_CHECK_VERSION = "getVersionInfoTask"
        private const val TIME_OUT_GET_CONNECT = "getConnectTask"

        private const val TIME_OUT_TIME = 10000L
    }

    /**
     * Holds the top-level list, so the title click can return to it from a brand's sub-list.
     */
    private val mFirmwareList by lazy { arrayListOf<FirmwareInfo>() }
    private val firmwareAdapter by lazy { FirmwareListAdapter() }
    /**
     * Set by the checkbox; when true, checkUpgradeStatue skips the product-id match and the
     * version and hardware checks.
     */
    private var isForcedUpgrade = false
    /**
     * These fields are written on the request side and read in onReceived, which hands work that
     * touches views to toMain. Each isSend flag lets only a reply to this handler's own request go
     * further.
     */
    @Volatile
    private var isSendVersion = false
    @Volatile
    private var mFirmwareVersion: String? = null
    @Volatile
    private var isSendFirmwareVersion = false
    @Volatile
    private var isSendHardwareVersion = false
    @Volatile
    private var mVersionFailCount = 0
    @Volatile
    private var mSelectedFirmwareInfo: FirmwareBo? = null

    private fun checkLocationAndStartUpgrade() {
        HintDialog.dismiss()
        viewHolder.checkLocationPermission(10001) { isGranted: Boolean ->
            startUpgradeActivity(isGranted)
        }
    }

    /**
     * Acts on the CMD_04 reply. The branch order matters: the first branch skips the connection
     * check, and forced upgrade is only tried once the device reports a connection (byte 9 equal
     * to 1). The product match compares byte 10 with the chosen firmware's productId. A null
     * message gives -1 for both values, so unless currFVersion is 1 it ends at "not connected".
     */
    private fun checkUpgradeStatue(message: BleMessage?) {
        val twsConnect = message?.intAt(9) ?: -1
        val twsGeneration = message?.intAt(10) ?: -1
        val currFVersion = getCurFirmwareVersion(mFirmwareVersion)
        ULog.d("UpgradeLogic", "twsConnect=$twsConnect twsGeneration=$twsGeneration info: ${message?.info} org=${message?.org} currFVersion=$currFVersion")
        if (message?.info == "0000" || currFVersion == 1) {
            startCheckVersion() //检查升级
        } else if (twsConnect != 1) {
            HintDialog.dismiss()
            ToastUtils.showShort(getString(R.string.tws_not_connected))
        } else if (!isForcedUpgrade && twsGeneration != mSelectedFirmwareInfo?.productId?.toInt()) {
            HintDialog.dismiss()
            ToastUtils.showShort(getString(R.string.tws_not_matching))
        } else if (isForcedUpgrade) {
            checkLocationAndStartUpgrade()
        } else {
            startCheckVersion() //检查升级
        }
    }

    /**
     * A viewType of 1 is the brand list: the checkbox and sure button are hidden and the title
     * click is cleared. Any other value shows the firmware list. When isInit is false, the back
     * arrow is shown, and a non-empty bindName makes the title go back to mFirmwareList.
     */
    private fun setDialogInfo(viewType: Int, bindName: String? = null, isInit: Boolean = false) {
        if (viewType == 1) {
            viewHolder.forcedUpgradeCheckBox.visibility = View.GONE
            viewHolder.sureButton.visibility = View.GONE
            viewHolder.root.setPaddingBottom(30)
            parentViewHolder.dialogTitleText.setOnClickListener(null)
            parentViewHolder.dialogTitleText.setLeftDrawableById(0)
            parentViewHolder.dialogTitleText.text = getString(R.string.upgrade_usable_firmware)
        } else {
            viewHolder.forcedUpgradeCheckBox.visibility = View.VISIBLE
            viewHolder.sureButton.visibility = View.VISIBLE
            viewHolder.root.setPaddingBottom(0)
            parentViewHolder.dialogTitleText.setLeftDrawableById(if (isInit) 0 else R.drawable.ic_left_arrow_back_24)
            parentViewHolder.dialogTitleText.text = bindName
                ?: getString(R.string.upgrade_usable_firmware)
            if (!bindName.isNullOrEmpty()) {
                parentViewHolder.dialogTitleText.setOnClickListener {
                    setFirmwareData(mFirmwareList)
                }
            }
        }
    }

    /**
     * The first item's viewType picks the dialog layout for the whole list; an empty list gives 0.
     */
    private fun setFirmwareData(
        firmwareList: List<FirmwareInfo>,
        brandName: String? = null,
        isInit: Boolean = false
    ) {
        setDialogInfo(firmwareList.firstOrNull()?.viewType ?: 0, brandName, isInit)
        firmwareAdapter.setDataSet(firmwareList)
    }

    /**
     * Uses mFirmwareVersion, the version reported by the device. A value of 0 means it must be
     * asked for again with CMD_01, and the reply calls this method again. With mVersionFailCount
     * at 0, 1 and 2 the request is resent; once it reaches 3 and the version is still 0, the
     * upgrade fails. The count is never reset here. A device version below the chosen versionInt
     * goes on to the hardware check, and an equal or higher one ends with "no upgrade needed".
     */
    private fun startCheckVersion() {
        val selectedFirmwareInfo = mSelectedFirmwareInfo ?: return
        val remoteFirmVersionInt = getCurFirmwareVersion(mFirmwareVersion)
        if (remoteFirmVersionInt == 0 && mVersionFailCount < 3) { //版本号等于0的情况要重新获取一次
            isSendVersion = true
            mVersionFailCount++
            ThreadPoolUtils.checkTimeout(TIME_OUT_CHECK_VERSION, {
                HintDialog.dismiss()
                isSendVersion = false    //设置接收版本号为false
                ToastUtils.showShort(getString(R.string.tws_not_response))
            }, TIME_OUT_TIME)
            ThreadPoolUtils.toBackground {
                sendCommand(CommandType.CMD_01)
            }

        } else if (remoteFirmVersionInt == 0 && mVersionFailCount >= 3) {
            HintDialog.dismiss()
            ToastUtils.showShort(getString(R.string.tws_upgrade_fail))
        } else if (remoteFirmVersionInt < selectedFirmwareInfo.versionInt) { //设备当前固件版本低于所选固件版本
            isSendHardwareVersion = true
            // The callback clears the flag itself and goes straight to the permission check on the
            // main thread. The CMD_0E branch of onReceived then no longer sees the flag set.
            sendCommandWithStatue(CommandType.CMD_0E) {
                isSendHardwareVersion = false
                ThreadPoolUtils.toMain {
                    checkLocationAndStartUpgrade()
                }
            }
        } else {
            HintDialog.dismiss()
            ToastUtils.showShort(getString(R.string.tws_not_upgrade))
        }
    }

    /**
     * With no bundled fileName the next view must download the firmware, so it gets the
     * description and the whole FirmwareBo. Otherwise only the asset path is passed on. The dialog
     * title is reset first with isInit so that no back arrow stays.
     */
    private fun startUpgradeActivity(isGrant: Boolean) {
        if (isGrant) {
            setDialogInfo(0, isInit = true)
            val data = Bundle()
            if (mSelectedFirmwareInfo?.fileName.isNullOrEmpty()) {
                data.putBoolean("isNeedDownloadFirmware", true)
                data.putString(
                    "upgradeContent",
                    mSelectedFirmwareInfo?.describe
                )    //升级说明
                data.putSerializable(
                    "newFirmwareVersion",
                    mSelectedFirmwareInfo
                )
            } else {
                data.putString(
                    "firmwareName",
                    mSelectedFirmwareInfo?.fileName
                )
            }
            upgradeView.runNextUpgradeView(data)    //运行下一个升级界面
        } else {
            ToastUtils.showShort(getString(R.string.tws_location_not_open))
        }
    }

    /**
     * An entry needs either a bundled file or a url. The hint dialog stays open until a reply, a
     * timeout or a final outcome dismisses it.
     */
    private fun startUpgradeHandle() {
        val firmwareInfo = mSelectedFirmwareInfo ?: return
        if (firmwareInfo.fileName.isNullOrEmpty() && firmwareInfo.url.isNullOrEmpty()) {
            ToastUtils.showShort(getString(R.string.tws_not_firmware))
            return
        }
        HintDialog.show(viewHolder.firmwareRv, getString(R.string.upgrade_checking))
        isSendFirmwareVersion = true
        ThreadPoolUtils.checkTimeout(TIME_OUT_GET_CONNECT, {
            HintDialog.dismiss()
            isSendFirmwareVersion = false
            ToastUtils.showShort(getString(R.string.tws_not_response))
        }, TIME_OUT_TIME)
        ThreadPoolUtils.toBackground {
            sendCommand(CommandType.CMD_04)
        }
    }

    /**
     * The replies this receiver asks MessageReceiverUtils to deliver; onReceived handles exactly
     * these three.
     */
    override fun getCmdList(): ArrayList<String> {
        return arrayListOf(
            CommandType.CMD_01.value, CommandType.CMD_04.value, CommandType.CMD_0E.value
        )
    }

    /**
     * Must run before any command is sent, because it registers the receiver. A bundle list that
     * is non-empty is copied into mFirmwareList. Otherwise the asset scan fills it, but only after
     * the background load ends.
     */
    fun initViews(bundle: Bundle?) {
        MessageReceiverUtils.registerReceiver(this)
        mFirmwareVersion = bundle?.getString("firmwareVersion")
        viewHolder.firmwareRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = firmwareAdapter
        }
        val extraFirmwareList =
            bundle?.getSerializable("firmwareList") as? ArrayList<FirmwareInfo>
        if (extraFirmwareList.isNullOrEmpty()) {
            loadFirmwares(firmwareAdapter)
        } else  {
            mFirmwareList.clear()
            mFirmwareList.addAll(extraFirmwareList)
            setFirmwareData(mFirmwareList, isInit = true)
        }
        viewHolder.sureButton.setOnClickListener {
            startUpgradeHandle()
        }
        viewHolder.forcedUpgradeCheckBox.setOnCheckedChangeListener { _, b ->
            isForcedUpgrade = b
        }
    }

    /**
     * Each branch first cancels its timeout, even when the flag is unset. Only then does the flag
     * decide whether the reply is acted on.
     */
    override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
        when (message?.cmd) {
            CommandType.CMD_01.value -> {
                ThreadPoolUtils.removeTimeoutTask(TIME_OUT_CHECK_VERSION, TIME_OUT_TIME)
                if (isSendVersion) {
                    isSendVersion = false
                    // The version string from the reply replaces the stored one, and
                    // startCheckVersion then compares it again.
                    mFirmwareVersion = message?.info
                    ThreadPoolUtils.toMain {
                        startCheckVersion()
                    }
                }
            }
            CommandType.CMD_04.value -> {
                ThreadPoolUtils.removeTimeoutTask(TIME_OUT_GET_CONNECT, TIME_OUT_TIME)
                if (isSendFirmwareVersion) {
                    isSendFirmwareVersion = false
                    ThreadPoolUtils.toMain {
                        checkUpgradeStatue(message)
                    }
                }
            }
            CommandType.CMD_0E.value -> {
                // CMD_0E was sent through sendCommandWithStatue, so its check is cleared with
                // removeSendCommandCheckTime and not with a named timeout task.
                removeSendCommandCheckTime()
                if (isSendHardwareVersion) {
                    isSendHardwareVersion = false
                    // hardware is the first five "_" fields of the asset name set in
                    // loadFirmwares, and the device must report exactly that string.
                    if (message?.info == mSelectedFirmwareInfo?.hardware) {
                        ThreadPoolUtils.toMain {
                            checkLocationAndStartUpgrade()
                        }
                    } else {
                        HintDialog.dismiss()
                        ToastUtils.showShort(getString(R.string.upgrade_hardware_version_error))
                    }
                }
            }
        }
    }

    /**
     * Clears only the forced flag; the selection, the version and the fail count stay as they are.
     */
    fun release() {
        isForcedUpgrade = false
        MessageReceiverUtils.unregisterReceiver(this)
    }

    private fun getString(@StringRes resId: Int): String {
        return BaseApplication.getInstance().getString(resId)
    }

    /**
     * Parses each asset name, split on "_". Take "a_b_c_p4_d_e_yx9_f_12.bin": hardware is
     * "a_b_c_p4_d", productId is "4" and the version is "12". Since there are more than seven
     * fields and no "_anc_", split[6] "yx9" gives the suffix "(9)". Any exception in the loop is
     * only logged and ends the scan before the list is posted.
     */
    private fun loadFirmwares(deviceAdapter: FirmwareListAdapter) {
        ThreadPoolUtils.toBackground {
            try {
                val firmwares = parentViewHolder.root.context.assets.list("firmwares")
                if (firmwares != null) {
                    mFirmwareList.clear()
                    for (s in firmwares) {
                        val split = s.split("_")
                        // A name with fewer than five "_"-separated fields is skipped, as the
                        // hardware key below is the first five joined again.
                        if (split.size < 5) {
                            continue
                        }
                        val firmwareInfo = FirmwareBo()
                        firmwareInfo.hardware = split.subList(0, 5).joinToString("_")
                        firmwareInfo.productId = split[3].substring(1)
                        val suffix = if (split.size > 7 && !s.contains("_anc_")) {    //存在备注信息
                            try {
                                val opening =
                                    if (s.contains("_new_"))  //是否已开启必点击
                                        getString(R.string.upgrade_opening) else ""
                                // indexOf gives -1 when "yx" is absent, so the text then starts at
                                // index 1 of the field.
                                val afterFlag = split[6].substring(split[6].indexOf("yx") + 2)
                                "($afterFlag${opening})"
                            } catch (e: Exception) {
                                ULog.d(TAG, e)
                                ""
                            }
                        } else {
                            ""
                        }
                        firmwareInfo.productName = when (firmwareInfo.productId?.toInt()) {
                            2 -> getString(R.string.second_pods) + suffix
                            3 -> getString(R.string.third_pro) + suffix
                            4 -> getString(R.string.four_pods) + suffix + if (s.contains("_anc_")) getString(
                                R.string.noise_version
                            ) else ""
                            else -> firmwareInfo.productId + getString(R.string.product_type_suffix) + suffix
                        }
                        // The version is the last field up to its first dot, so "12.bin" gives
                        // "12".
                        val version = split.lastOrNull()?.split(".")?.get(0)
                        firmwareInfo.versionInt = getCurFirmwareVersion(version)
                        // Only ".bin" names get an asset path. Others keep an empty fileName,
                        // which startUpgradeActivity treats as needing a download.
                        firmwareInfo.fileName = if (s.endsWith(".bin")) {
                            "firmwares${File.separator}$s"
                        } else {
                            ""
                        }
                        mFirmwareList.add(firmwareInfo)
                    }
                    ThreadPoolUtils.toMain {
                        deviceAdapter.setDataSet(mFirmwareList)
                    }
                }
                // Runs whether or not the list was posted, and warns only when the folder listing
                // is null or empty.
                if (firmwares.isNullOrEmpty()) {
                    ToastUtils.showShort(R.string.gain_firmware_fail)   //获取固件失败
                }
            } catch (e: Exception) {
                ULog.e(TAG, e)
            }
        }
    }

    /**
     * One adapter serves both kinds of item. It also acts as the click listener for every row, and
     * finds the item through the view tag.
     */
    inner class FirmwareListAdapter :
        CommonAdapter<FirmwareInfo>(),
        View.OnClickListener {
        override fun createItemViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ViewBinding {
            // A viewType of 0 gives a firmware row; every other value gives a brand row, which
            // matches the brand mode in setDialogInfo.
            return if (viewType == 0) {
                RvDeviceListItemBinding.inflate(layoutInflater, parent, false)
            } else {
                RvBrandItemBinding.inflate(layoutInflater, parent, false)
            }
        }

        override fun onClick(v: View?) {
            val firmwareInfo = v?.tag as? FirmwareInfo ?: return
            if (firmwareInfo is FirmwareBo) {
                setFirmwareClick(firmwareInfo)
            } else if (firmwareInfo is DownloadFirmwareBo.BrandInfo) {
                setBrandClick(firmwareInfo)
            }
        }

        /**
         * A brand with no firmware list only shows a toast. Otherwise its list replaces the shown
         * one, with the brand name as the title.
         */
        private fun setBrandClick(brandInfo: DownloadFirmwareBo.BrandInfo) {
            val firmwareList = brandInfo.firmwareList
            if (firmwareList.isNullOrEmpty()) {
                ToastUtils.showShort(R.string.setting_fail)
            } else {
                setFirmwareData(firmwareList, brandInfo.brandName)
            }
        }

        /**
         * Keeps at most one entry checked: a click toggles the item and unchecks all others. A
         * checked entry becomes the selection and is shown as name(version); unchecking clears
         * both.
         */
        private fun setFirmwareClick(firmwareInfo: FirmwareBo) {
            firmwareInfo.checked = !firmwareInfo.checked
            notifyTargetDataChange(firmwareInfo)
            dataList.forEach {
                if (it != firmwareInfo) {
                    it.checked = false
                    notifyTargetDataChange(it)
                }
            }
            mSelectedFirmwareInfo = if (firmwareInfo.checked) {
                parentViewHolder.versionText.apply {
                    val version = firmwareInfo.version
                    visibility = View.VISIBLE
                    // An entry without a version string falls back to addPrefix of versionInt.
                    text = "${firmwareInfo.productName}(${if (version.isNullOrEmpty()) addPrefix(firmwareInfo.versionInt) else version})"
                }
                firmwareInfo
            } else {
                parentViewHolder.versionText.apply {
                    visibility = View.GONE
                    text = ""
                }
                null
            }
        }

        override fun onBindDataForView(
            viewBinding: ViewBinding, currentData: FirmwareInfo, position: Int
        ) {
            if (currentData is FirmwareBo) {
                if (viewBinding is RvDeviceListItemBinding) {
                    viewBinding.nameTv.text = currentData.productName
                    val version = currentData.version
                    viewBinding.versionTv.text =
                        getString(R.string.version) + "：" + if (version.isNullOrEmpty()) addPrefix(+currentData.versionInt) else version
                    viewBinding.selectionCb.isChecked = currentData.checked
                }
            } else if (currentData is DownloadFirmwareBo.BrandInfo) {
                if (viewBinding is RvBrandItemBinding) {
                    viewBinding.brandTv.text = currentData.brandName ?: ""
                }
            }
            // The tag is what onClick reads back, so it must be set for each kind of item.
            viewBinding.root.also {
                it.tag = currentData
                it.setOnClickListener(this)
            }
        }

        /**
         * The item's viewType decides which binding createItemViewBinding inflates for that
         * position.
         */
        override fun getItemViewType(position: Int): Int {
            return dataList[position].viewType
        }
    }
}
