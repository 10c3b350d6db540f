/*
 * Backs the "more" screen. It asks the connected device over BLE for its alias and factory
 * password, fetches partner config over HTTP, and builds clickable agreement rows. It also routes
 * setting-item clicks to activities, dialogs, a toast or firmware checks. Results land in
 * DataModel's LiveData fields or in agreementsLiveData for the view to observe.
 * jumpFactoryActivity compares against whatever customPassword holds, so a device-supplied
 * password only counts after requestDeviceInfo's "27" reply has arrived.
 */
package iot.everlong.tws.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.wandersnail.commons.util.ToastUtils
import com.lorlenia.cossercet.AppSecret
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.apk.updater.utils.getAppVersionCode
import com.zallenex.android.common.WebContainerActivity
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.utils.appendSpan
import com.zallenex.android.common.utils.idToColor
import com.zallenex.android.common.utils.launch
import com.zallenex.android.common.utils.toPx
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import iot.everlong.tws.AppType
import iot.everlong.tws.R
import iot.everlong.tws.api.ApiService
import iot.everlong.tws.bindname.ModifyBrandNameDialog
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.factory.FactoryActivity
import iot.everlong.tws.more.model.DataModel
import iot.everlong.tws.settings.SettingActivity
import iot.everlong.tws.tool.DisposableMessageReceiver
import iot.everlong.tws.tool.FinalData
import iot.everlong.tws.tool.DateTool
import iot.everlong.tws.tool.getAppVersionName
import iot.everlong.tws.tool.getCurFirmwareVersion
import iot.everlong.tws.tool.getGlobalViewModel
import iot.everlong.tws.tool.getString
import iot.everlong.tws.upgrade.viewmodel.FirmwareManager
import iot.everlong.tws.view.SettingTextView

class MoreViewModel : ViewModel() {
    /**
     * Holds the running partner-config subscription; it is reset to null only on normal
     * completion.
     */
    private var partnersDisposable: Disposable? = null
    /**
     * Once true, later jumpFactoryActivity calls skip the password compare for the life of this
     * view model.
     */
    private var isPasswordCheckedOk = false

    val dataModel by lazy { DataModel() }
    val agreementsLiveData by lazy { MutableLiveData<List<View>>() }

    /**
     * Joins the global factory name and the alias: "ABC" and "x" give "ABC*x". An empty factory
     * name yields the alias, or "" if the alias is null. A null or empty alias yields the factory
     * name alone. The result is never null.
     */
    private fun getDeviceName(alias: String?): String? {
        return (getGlobalViewModel().factoryName.value ?: "").run {
            when {
                this.isEmpty() -> alias ?: ""
                !alias.isNullOrEmpty() -> "$this*$alias"
                else -> this
            }
        }
    }

    /**
     * 获取 App 版本号, 有新版本时显示 当前版本 -> 新版本
     */
    fun getAppVersion(context: Context): CharSequence {
        val versionBo = ApkUpdateManager.versionBo
        // The arrow form appears only when a fetched version has a non-empty name and a higher
        // code than the installed app. For example, installed code 10 and fetched code 12 shows
        // the current name in gray and the new name in red.
        return if (!versionBo?.versionName.isNullOrEmpty()
            && versionBo!!.versionCode > context.getAppVersionCode()
        ) {
            SpannableStringBuilder()
                .appendSpan(getAppVersionName(context), ForegroundColorSpan(Color.GRAY))
                .append(" -> ")
                .appendSpan(versionBo.versionName, ForegroundColorSpan(Color.RED))
        } else {
            getAppVersionName(context)
        }
    }

    /**
     * 跳转工程模式 Activity
     * @return 密码已验证过并跳转时返回true, 否则返回false
     */
    fun jumpFactoryActivity(password: String? = null): Boolean {

        if (isPasswordCheckedOk) {
            launch(FactoryActivity::class.java)
            return true
        }
        // Reached only while unverified; a match launches the activity but still falls through to
        // return false.
        ULog.d(TAG, "password=$password")
        if (password == dataModel.customPassword) {
            isPasswordCheckedOk = true
            launch(FactoryActivity::class.java)
        }

        // Returned both on a mismatch and on the first successful match, so true means the
        // password was already verified earlier.
        return false
    }

    fun modifyAlias(alias: String?) {
        // A null or empty alias leaves customName unchanged rather than showing only the factory
        // name.
        if (alias.isNullOrEmpty())
            return
        getDeviceName(alias).also {
            dataModel.customName.value = it
        }
    }

    fun requestAgreementList(context: Context) {
        // With no user service nothing is built and agreementsLiveData keeps its previous value.
        ServiceManager.userService?.run {
            getAllAgreementTextMap().entries.map { entry -> // 遍历一次 初始化协议子控件
                SettingTextView(context).apply {
                    // The map entry is stored as the tag so the click handler reads the title
                    // (key) and URL (value) back from the clicked view.
                    tag = entry
                    setLeftText(entry.key)
                    setRightArrowsRes(R.mipmap.home_more)
                    setDivider(idToColor(R.color.color_000000_a10), margin = 5)
                    background = AppCompatResources.getDrawable(context, R.drawable.bg_white_bk)
                    setOnClickListener { view: View ->
                        when (val item = view.tag) {
                            is Map.Entry<*, *> -> {
                                launch(WebContainerActivity::class.java) { intent ->
                                    val e = item as Map.Entry<String, String>
                                    intent.putExtra("title", e.key)
                                    intent.putExtra("loadUrl", e.value)

                                }
                            }
                        }
                    }
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        toPx(45f)
                    ).apply {
                        topMargin = toPx(15f)
                    }
                }
            }.run {
                // LiveData.setValue requires the main thread, so this method must be called from
                // it.
                agreementsLiveData.value = this
            }
        }
    }

    fun requestDeviceInfo() {
        // Queries "0d" for the alias and "27" for the factory password through the chain.
        // postValue lets the callbacks run off the main thread. A failed step leaves its field
        // unchanged.
        CommandSendChain.builder()
            .add("0d") { success, result ->
                if (success) {
                    dataModel.customName.postValue(getDeviceName(result?.info))
                }
            }
            .add("27") { success, result ->
                if (success) {
                    // A reply without info falls back to the password from AppSecret.
                    dataModel.customPassword = result?.info ?: AppSecret.getFactoryPassword()
                }
            }
            .send()

    }

    fun requestPartnersConfigData() {
        // The BEE_HOOL app type skips the request and leaves partnersConfig untouched.
        if (getGlobalViewModel().appType.value == AppType.BEE_HOOL) return
        // Cancels an unfinished earlier request so only the latest response reaches
        // partnersConfig.
        partnersDisposable?.run { if (!isDisposed) dispose() }
        partnersDisposable = ApiServiceManager.getApiService(ApiService::class.java)
            .getPartnersConfig()
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
            .subscribe({
                dataModel.partnersConfig.value = it
            }, {
                // On error the config is cleared. The disposable is not reset, so the next call
                // finds it already disposed and skips dispose.
                dataModel.partnersConfig.value = null
            }, {
                partnersDisposable = null
            })
    }

    /**
     * 设置出货时间
     */
    fun setDeliveryTime() {
        // The global delivery time is updated before the device answers, and the receiver ignores
        // the reply.
        getGlobalViewModel().deliveryTime.postValue(DateTool.getTodayStr())
        BleManager.sendCmdWithReceiver(
            "14",
            DateTool.getTodayStr().toByteArray(),
            object : DisposableMessageReceiver {
                override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
                }
            })
    }

    /**
     * 设置项单击
     */
    fun settingItemClick(context: Activity, itemType: String?) {
        // An itemType matching none of the FinalData values does nothing.
        if (itemType == FinalData.channelMode) { //渠道模式
            context.launch(SettingActivity::class.java)
        } else if (itemType == FinalData.upgrade) { //检查更新
            // The hint dialog is shown first and the result of checkUpgrade is handled elsewhere.
            // The final true is passed through unchanged.
            HintDialog.show(context, getString(R.string.upgrade_check_update))
            FirmwareManager.checkUpgrade(
                getGlobalViewModel().version.value,
                getGlobalViewModel().chipType.value,
                true
            )
        } else if (itemType == FinalData.availableFirmware) { //可用固件版本
            HintDialog.show(context, getString(R.string.upgrade_check_update))
            FirmwareManager.queryFirmwareList()
        } else if (itemType == FinalData.modifyBrandName) { //修改品牌名称
            // Brand-name editing requires getCurFirmwareVersion to exceed 3; otherwise only a
            // toast appears.
            if (getCurFirmwareVersion(getGlobalViewModel().version.value, 0) > 3) {
                context.launch(
                    ModifyBrandNameDialog::class.java
                ) { intent: Intent ->
                    val bundle = Bundle()
                    // Hands the dialog the current factory name under "brandName".
                    bundle.putString("brandName", getGlobalViewModel().factoryName.value)
                    intent.putExtras(bundle)
                }
            } else {
                ToastUtils.showShort(R.string.not_support_function)
            }
        }
    }

    override fun onCleared() {
        // Drops the row views so the cleared view model no longer references views built with the
        // screen's context.
        agreementsLiveData.value = null
    }

    companion object {
        const val TAG = "MoreViewModel"
    }
}
