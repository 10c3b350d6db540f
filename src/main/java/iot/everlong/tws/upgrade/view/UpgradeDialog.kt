/*
 * Runs a multi-step firmware upgrade dialog whose content area switches between nested step views.
 * The steps are linked through nextUpgradeView and upUpgradeView. createFragmentView picks the
 * first step from intent extras. Each step builds its successor in its constructor, so the whole
 * chain of objects exists from the start, while each binding is inflated lazily when first used.
 * One Bundle carries the firmware info, the downloaded file name, the OTA service config and
 * finally the upgrade result from step to step. The companion flag isNeedDownloadFirmware is
 * shared by the dialog and all steps, and only onDestroy resets it to false.
 */
package iot.everlong.tws.upgrade.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talvazo.bessdk.BesSdkConstants
import com.talvazo.bessdk.service.base.BesServiceConfig
import com.talvazo.sdk.utils.DeviceProtocol
import com.zallenex.android.common.utils.launch
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.common.AbstractDialog
import iot.everlong.tws.common.FragmentView
import iot.everlong.tws.common.ViewHolder
import iot.everlong.tws.databinding.DialogCommonAlertBinding
import iot.everlong.tws.databinding.DialogUpgradeBinding
import iot.everlong.tws.databinding.DialogUpgradeFirmwareSelectionBinding
import iot.everlong.tws.databinding.DialogUpgradeSuccessBinding
import iot.everlong.tws.databinding.DialogUpgradingBinding
import iot.everlong.tws.databinding.DialogUpgreadContentHintBinding
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.more.view.MoreActivity
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.ViewModifyUtils
import iot.everlong.tws.tool.addPrefix
import iot.everlong.tws.tool.getActivity
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.grantPermissionResultHandle
import iot.everlong.tws.upgrade.model.FirmwareInfo
import iot.everlong.tws.upgrade.viewmodel.FirmwareManager
import iot.everlong.tws.upgrade.viewmodel.UpgradeLogic

class UpgradeDialog : AbstractDialog<DialogUpgradeBinding>() {

    /**
     * The flag lives in the companion rather than the instance, so it outlives one dialog and is
     * readable by the nested step classes; this is why onDestroy must reset it.
     */
    companion object {
        /**
         * 是否需要下载固件
         */
        private var isNeedDownloadFirmware = false
    }

    /**
     * Empty listeners consume taps on the icon, content container and root so they do nothing;
     * only the close button ends the dialog, through finish.
     */
    private fun setDialogOutsideCancelable() {
        viewHolder.headIconIv.setOnClickListener {}
        viewHolder.contentContainer.setOnClickListener {}
        viewHolder.root.setOnClickListener {}
        viewHolder.closeBtn.setOnClickListener {
            finish()
        }
    }

    /**
     * Gives the background, icon and content container the same left and right design margins of
     * 40, so the three stay aligned horizontally.
     */
    private fun viewSizeAdapter() {
        ViewModifyUtils.setDesignMargin(viewHolder.bgView, left = 40, right = 40)
        ViewModifyUtils.setDesignMargin(viewHolder.headIconIv, left = 40, right = 40)
        ViewModifyUtils.setDesignMargin(viewHolder.contentContainer, left = 40, right = 40)
    }

    override fun onErrorCreateViewBinding(): DialogUpgradeBinding {
        return DialogUpgradeBinding.inflate(layoutInflater)
    }

    /**
     * The download flag is written to the shared companion field before any step is bound, because
     * UpgradeContentHintView, UpgradingView and UpgradeResultView read it later.
     */
    override fun createFragmentView(): FragmentView {
        // 是否强制更新
        val isForcedUpdate = intent.getBooleanExtra("isForcedUpdate", false)
        // 是否要进行固件下载
        isNeedDownloadFirmware = intent.getBooleanExtra("isNeedDownloadFirmware", false)
        // A forced update wins over the download flag, and with neither flag the firmware
        // selection step opens. For example, isForcedUpdate=true with isNeedDownloadFirmware=true
        // still opens ForcedUpdateHintView, but the stored flag makes the later content step go
        // straight to downloading.
        return when {
            isForcedUpdate -> ForcedUpdateHintView(viewHolder)
            isNeedDownloadFirmware -> UpgradeContentHintView(viewHolder)
            else -> FirmwareSelectionView(viewHolder)
        }
    }

    /**
     * Adjusts margins and installs the click handling once the base dialog has been created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewSizeAdapter()
        setDialogOutsideCancelable()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 重置数据
        isNeedDownloadFirmware = false

        // Dismisses any HintDialog and cancels timeout tasks registered under the UpgradeLogic
        // tag, so none of them fire after the dialog is gone.
        HintDialog.dismiss(true)
        ThreadPoolUtils.removeAllTimeoutTask("UpgradeLogic")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the permission result to grantPermissionResultHandle with this dialog as the host.
        grantPermissionResultHandle(this, requestCode, grantResults)
    }

    // Content View
    abstract class AbstractFragmentView<T: ViewBinding>(
        override val parentViewHolder: DialogUpgradeBinding,
        override var upUpgradeView: FragmentView? = null
    ): FragmentView, ViewHolder<T> {

        /**
         * Successor step, assigned by each subclass in its init block; UpgradeResultView leaves it
         * null as the last step.
         */
        override var nextUpgradeView: FragmentView? = null
        /**
         * Guards attachToParentView so a step already in the container is not added twice;
         * detachedFromParentView clears it so the step can be attached again later.
         */
        override var isAttach = false

        /**
         * The binding is created on first access, so steps built ahead of time in the chain
         * inflate nothing until they are shown or their views are touched.
         */
        override val viewHolder: T by lazy {
            instanceViewBinding(parentViewHolder.root.context)
        }

        /**
         * Does nothing while already attached. Otherwise it removes the previous step's views,
         * inserts this step's root into the shared content container, and binds the incoming
         * bundle.
         */
        override fun attachToParentView(bundle: Bundle?) {
            if (!isAttach) {
                isAttach = true

                // upUpgradeView is the step that constructed this one, so moving forward empties
                // the container and runs that step's detach hook. For example, attaching
                // UpgradingView removes the UpgradeContentHintView views.
                upUpgradeView?.detachedFromParentView()
                val container = parentViewHolder.contentContainer
                val layoutInflater = LayoutInflater.from(container.context)
                container.addView(getContentView(layoutInflater))
                onBindDataForViews(bundle)
            }
        }

        /**
         * Empties the whole content container, not only this step's root. It then marks the step
         * detached and calls onDetachedFromParentView so subclasses can release handlers or logic.
         */
        override fun detachedFromParentView() {
            Log.d("====UpgradeView====", "detachedFromParentView isAttach=$isAttach this=$this")

            // 1. 取出容器
            val container = parentViewHolder.contentContainer
            // 2. 遍历容器中所有子 View 并从其 parent 中移除
            for (i in 0 until container.childCount) {
                container.getChildAt(i)?.let { childView ->
                    (childView.parent as? ViewGroup)?.removeView(childView)
                }
            }
            // 3. 清空容器
            container.removeAllViews()

            isAttach = false
            onDetachedFromParentView()
        }

        /**
         * The content placed into the container is the lazily inflated binding root.
         */
        override fun getContentView(layoutInflater: LayoutInflater): View = viewHolder.root
    }

    /**
     * 强制更新提示
     */
    class ForcedUpdateHintView(
        override val parentViewHolder: DialogUpgradeBinding
    ): AbstractFragmentView<DialogCommonAlertBinding>(parentViewHolder) {

        /**
         * The forced update notice leads to the upgrade content step and passes itself as that
         * step's predecessor.
         */
        init {
            nextUpgradeView = UpgradeContentHintView(parentViewHolder, this)
        }

        /**
         * Replaces the shared dialog title and makes the button forward, unchanged, the same
         * bundle this step received.
         */
        override fun onBindDataForViews(bundle: Bundle?) {
            parentViewHolder.dialogTitleText.text = getString(R.string.forced_upgrade)

            viewHolder.againUpgradeBtn.setOnClickListener {
                runNextUpgradeView(bundle)
            }
        }

        override fun onErrorCreateViewBinding(): DialogCommonAlertBinding {
            return DialogCommonAlertBinding.inflate(LayoutInflater.from(parentViewHolder.root.context))
        }
    }

    /**
     * 选择固件下载源
     */
    class FirmwareSelectionView(
        parentViewHolder: DialogUpgradeBinding
    ): AbstractFragmentView<DialogUpgradeFirmwareSelectionBinding>(parentViewHolder) {

        /**
         * Lazy because it needs viewHolder; building it in the constructor would inflate the
         * binding before the step is shown.
         */
        private val mSelectionHandler: FirmwareSelectionHandler by lazy {
            FirmwareSelectionHandler(this, parentViewHolder, viewHolder)
        }

        init {
            nextUpgradeView = UpgradeContentHintView(parentViewHolder, this)
        }

        override fun onErrorCreateViewBinding(): DialogUpgradeFirmwareSelectionBinding {
            return DialogUpgradeFirmwareSelectionBinding.inflate(LayoutInflater.from(parentViewHolder.root.context))
        }

        override fun onBindDataForViews(bundle: Bundle?) {
            mSelectionHandler.initViews(bundle)
        }

        /**
         * Releases the selection handler whenever this step leaves the container.
         */
        override fun onDetachedFromParentView() {
            mSelectionHandler.release()
        }
    }

    /**
     * 显示固件升级内容提示
     */
    class UpgradeContentHintView(
        parentViewHolder: DialogUpgradeBinding,
        upUpgradeView: FragmentView? = null
    ): AbstractFragmentView<DialogUpgreadContentHintBinding>(parentViewHolder, upUpgradeView) {

        /**
         * Kept because the download callback and downloadFirmwareFinish add keys to it after
         * binding, and the same object is then forwarded to UpgradingView.
         */
        private var mBundle: Bundle? = null

        init {
            nextUpgradeView = UpgradingView(parentViewHolder, this)
        }

        /**
         * Shows the download button, the firmware label and the release notes, then waits for a
         * click to download. If the bundle has no FirmwareInfo under newFirmwareVersion, it
         * returns after resetting the buttons and installs no download listener.
         */
        private fun downloadFirmware() {
            ViewModifyUtils.setVisibility(viewHolder.upgradeNowButton)
            showDownloadBtnVisibility(true)

            val firmwareInfo = mBundle?.getSerializable("newFirmwareVersion") as? FirmwareInfo ?: return
            val firmwareName = firmwareInfo.productName
            val firmwareId = firmwareInfo.productId
            // Without a product name, the label comes from productId. For example, id 7 gives 7
            // plus product_type_suffix and the prefixed version in brackets. Id 4 shows the raw
            // versionInt without addPrefix and appends noise_version when hardware contains _anc.
            val name = if (firmwareName.isNullOrEmpty()) {
                when(firmwareId){
                    "2" -> {
                        getString(R.string.second_pods) + "(${addPrefix(firmwareInfo.versionInt)})"
                    }
                    "3" -> {
                        getString(R.string.third_pro)  + "(${addPrefix(firmwareInfo.versionInt)})"
                    }
                    "4" -> {
                        getString(R.string.four_pods) + "(${firmwareInfo.versionInt}${
                            if (firmwareInfo.hardware?.contains("_anc") == true) getString(R.string.noise_version)
                            else ""
                        })"
                    }
                    else -> {
                        "${firmwareId}${getString(R.string.product_type_suffix) }(${addPrefix(firmwareInfo.versionInt)})"
                    }
                }
            } else {
                "${firmwareInfo.productName}(${addPrefix(firmwareInfo.versionInt)})"
            }
            ViewModifyUtils.setVisibility(parentViewHolder.versionText, View.VISIBLE)
            parentViewHolder.versionText.text = name
            viewHolder.upgradeContent.upgradeContent(mBundle?.getString("upgradeContent"))

            // 点击开始下载固件
            viewHolder.downloadNowButton.setOnClickListener {
                showDownloadBtnVisibility(false)
                // Callbacks are moved to the main thread before views are touched. Status 1 stores
                // the file name and continues, status 2 updates the progress bar, and any other
                // status is treated as a failure.
                FirmwareManager.startDownloadFirmware(
                    firmwareInfo.url,
                    { progress, status, fileName ->
                        ThreadPoolUtils.toMain {
                            when (status) {
                                1 -> {
                                    mBundle?.putString("firmwareName", fileName)
                                    downloadFirmwareFinish()
                                }
                                2 -> {
                                    viewHolder.downloadProgressBar.progress = progress
                                }
                                else -> {
                                    // On failure the download button returns with a failure label
                                    // and the bar resets to 0; its listener stays installed, so
                                    // another click starts the download again.
                                    showDownloadBtnVisibility(true)
                                    viewHolder.downloadProgressBar.progress = 0
                                    viewHolder.downloadNowButton.text = getString(R.string.upgrade_download_fail)
                                }
                            }
                        }
                    }
                )
            }
        }

        /**
         * Builds the OTA configuration (SPP protocol, BES OTA service UUID, user flag 1) and
         * forwards the bundle through runNextUpgradeView to the next step, UpgradingView. When
         * mBundle is null, the config is not stored and null is forwarded.
         */
        private fun downloadFirmwareFinish() {
            // 隐藏下载按钮和进度条
            showDownloadBtnVisibility(true, false)
            // 显示升级按钮
            ViewModifyUtils.setVisibility(viewHolder.upgradeNowButton, View.VISIBLE)

            // 准备升级配置参数
            val config = BesServiceConfig().apply {
                deviceProtocol = DeviceProtocol.PROTOCOL_SPP
                serviceUUID = BesSdkConstants.BES_OTA_SERVICE_OTA_UUID
                setUSER_FLAG(1)
            }
            mBundle?.putSerializable("otaServiceConfig", config)

            runNextUpgradeView(mBundle)
        }

        /**
         * (true, true) shows only the download button; (false, any) hides it and shows the
         * progress bar and hint; (true, false) hides all three, which is the state once
         * downloading has finished.
         */
        private fun showDownloadBtnVisibility(isVisibility: Boolean, isAllHide: Boolean = true) {
            ViewModifyUtils.setVisibility(viewHolder.downloadNowButton, if (isVisibility && isAllHide) View.VISIBLE else  View.GONE)
            ViewModifyUtils.setVisibility(viewHolder.downloadProgressBar, if (isVisibility) View.GONE else View.VISIBLE)
            ViewModifyUtils.setVisibility(viewHolder.downloadHintText, if (isVisibility) View.GONE else View.VISIBLE)
        }

        /**
         * Once the shared flag is true it stays true until onDestroy; otherwise the bundle may
         * turn it on. Without a download, the step builds the config and moves on at once.
         */
        override fun onBindDataForViews(bundle: Bundle?) {
            mBundle = bundle
            if (!isNeedDownloadFirmware) {
                isNeedDownloadFirmware = bundle?.getBoolean("isNeedDownloadFirmware") ?: false
            }
            if (isNeedDownloadFirmware) {
                downloadFirmware()
            } else {
                downloadFirmwareFinish()
            }
        }

        override fun onErrorCreateViewBinding(): DialogUpgreadContentHintBinding {
            return DialogUpgreadContentHintBinding.inflate(LayoutInflater.from(parentViewHolder.root.context))
        }
    }

    class UpgradingView(
        parentViewHolder: DialogUpgradeBinding,
        upUpgradeView: FragmentView? = null
    ): AbstractFragmentView<DialogUpgradingBinding>(parentViewHolder, upUpgradeView) {

        private val mUiHandler: UiHandler by lazy {
            UiHandler(this)
        }

        /**
         * Initializing this property triggers the lazy handler, so UpgradeLogic is built as soon
         * as this step is constructed, which happens while the chain is created and before the
         * step is shown.
         */
        private var mUpgradeLogic = UpgradeLogic(mUiHandler)
        init {
            nextUpgradeView = UpgradeResultView(parentViewHolder, this)
        }

        /**
         * The release notes are only shown in the download flow. UpgradeLogic builds its config
         * from the forwarded bundle, and progress restarts at 0 each time the step is bound.
         */
        override fun onBindDataForViews(bundle: Bundle?) {
            val upgradeContent = bundle?.getString("upgradeContent")

            if (isNeedDownloadFirmware) {
                viewHolder.upgradeContent.upgradeContent(upgradeContent)
            }
            // Re-registers the step on the handler, because detaching clears that reference.
            mUiHandler.upgradeView = this
            mUpgradeLogic.createUpgradeConfig(bundle)
            viewHolder.upgradeProgress.setProgress(0f)
        }

        /**
         * Clearing the reference makes later handler messages skip view updates and result
         * navigation; the upgrade logic is destroyed together with the step.
         */
        override fun onDetachedFromParentView() {
            mUiHandler.upgradeView = null
            mUpgradeLogic.destroy()
        }

        override fun onErrorCreateViewBinding(): DialogUpgradingBinding {
            return DialogUpgradingBinding.inflate(LayoutInflater.from(parentViewHolder.root.context))
        }

        /**
         * Bound to the main looper, so messages from UpgradeLogic update views on the UI thread;
         * it reaches the step only through a nullable reference.
         */
        class UiHandler(var upgradeView: UpgradingView?): Handler(Looper.getMainLooper()) {

            private val viewHolder: DialogUpgradingBinding?
                get() = upgradeView?.viewHolder

            /**
             * Forwards the result code in a fresh bundle to the next step, UpgradeResultView. When
             * no step is registered, the result is only logged.
             */
            private fun upgradeResult(upgradeStatue: Int) {
                ULog.d("UpgradeLogic", "upgrade result upgradeView: $upgradeView")
                upgradeView?.apply {
                    val bundle = Bundle().apply {
                        putInt(UpgradeResultView.UPGRADE_RESULT, upgradeStatue)
                    }
                    runNextUpgradeView(bundle)
                }
            }

            /**
             * UpgradeLogic message codes map onto UpgradeResultView codes. PROGRESS expects an Int
             * in msg.obj and the cast throws otherwise; other codes are ignored.
             */
            override fun handleMessage(msg: Message) {
                when(msg.what) {
                    UpgradeLogic.SUCCESS -> {
                        upgradeResult(UpgradeResultView.SUCCESS)
                    }
                    UpgradeLogic.FAIL -> {
                        ULog.d("UpgradeLogic", "handle Message fail")
                        upgradeResult(UpgradeResultView.FAIL)
                    }
                    UpgradeLogic.START_OTA -> {
                        viewHolder?.upgradingText?.text = getString(R.string.upgrading)
                    }
                    UpgradeLogic.PROGRESS -> {
                        viewHolder?.upgradeProgress?.apply {
                            setProgress(msg.obj as Int)
                        }
                    }
                }
            }
        }
    }

    class UpgradeResultView(
        parentViewHolder: DialogUpgradeBinding,
        upUpgradeView: FragmentView? = null
    ): AbstractFragmentView<DialogUpgradeSuccessBinding>(parentViewHolder, upUpgradeView) {
        /**
         * Result codes passed under UPGRADE_RESULT; any value other than SUCCESS is displayed as a
         * failure.
         */
        companion object {
            /**
             * 升级成功
             */
            const val SUCCESS = 1

            /**
             * 升级失败
             */
            const val FAIL = -2

            const val UPGRADE_RESULT = "upgradeResult"
        }

        /**
         * On success the button finishes the hosting activity, and outside the download flow it
         * first launches MoreActivity with exitActivity set. On failure it goes back through
         * runUpUpgradeView toward the UpgradingView that built this step, which matches the retry
         * label.
         */
        private fun goHandle(statue: Int) {
            viewHolder.goBtn.apply {
                text = getString(if (statue == SUCCESS) R.string.upgrade_close else R.string.upgrade_retry_hint)

                setOnClickListener {
                    if (statue == SUCCESS) {
                        // The if guards only the launch call; finishing the activity below happens
                        // in either case.
                        if (!isNeedDownloadFirmware)
                        it.context.launch(MoreActivity::class.java) {
                            it.putExtra("exitActivity", true)
                        }
                        it.getActivity()?.finish()
                    } else {
                        runUpUpgradeView()
                    }
                }
            }
        }

        /**
         * The icon, description and hint each use the success variant only for SUCCESS, and the
         * failure variant for any other code.
         */
        private fun textHandle(upgradeStatue: Int) {
            viewHolder.upgradeStatueIv.setBackgroundResource(
                if (upgradeStatue == SUCCESS)
                    R.mipmap.ic_dialog_upgrade_success
                else
                    R.mipmap.ic_dialog_upgrade_fail
            )
            viewHolder.upgradeDesTv.text = getString(
                if (upgradeStatue == SUCCESS)
                    R.string.upgrade_success
                else
                    R.string.upgrade_fail
            )
            viewHolder.upgradeHintTv.text = getString(
                if (upgradeStatue == SUCCESS)
                    R.string.upgrade_content_hint
                else
                    R.string.upgrade_retry
            )
        }

        override fun onBindDataForViews(bundle: Bundle?) {
            // A null bundle gives FAIL. A bundle without the key gives 0 from getInt, which is
            // also shown as a failure.
            val upgradeResult = bundle?.getInt(UPGRADE_RESULT) ?: FAIL

            textHandle(upgradeResult)
            goHandle(upgradeResult)
        }

        override fun onErrorCreateViewBinding(): DialogUpgradeSuccessBinding {
            return DialogUpgradeSuccessBinding.inflate(LayoutInflater.from(parentViewHolder.root.context))
        }
    }
}
