/*
 * Holds app-wide LiveData state and runs the startup network requests that fill it. requestAppInfo
 * checks CTA first, then starts the help list, welcome ad, gray config and other service requests.
 * The ad path matches the fetched ad map against the single stored welcome-ad row on a database
 * thread, then switches to the main thread to download the ad file. Gray config is cached as JSON
 * with a request timestamp in globalLocalStorage and read back with fallbacks. A stored timestamp
 * plus an in-memory flag record whether a device was connected within the last 24 hours.
 */
package iot.everlong.tws

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.storage.globalLocalStorage
import com.zallenex.android.common.utils.CtaUtils
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.ulog.ULog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import iot.everlong.tws.api.ApiService
import iot.everlong.tws.api.model.WelcomeAdBo
import iot.everlong.tws.api.request.OnlineRequestBody
import iot.everlong.tws.bean.GlobalGrayConfigBo
import iot.everlong.tws.main.model.SupportFuncBo
import iot.everlong.tws.tool.toSaveSp
import iot.everlong.tws.welcome.WelcomeViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class GlobalViewModel : ViewModel() {
    companion object {
        private const val GLOBAL_CONFIG = "globalConfig"
        /**
         * Storage key for the millisecond timestamp written by recordConnectedDeviceState and read
         * by isCurrConnectedDeviceState.
         */
        private const val GLOBAL_CONNECTED_DEVICE_STATE = "globalConnectedDeviceState"
        private const val TAG = "GlobalViewModel"
    }

    val deviceName by lazy {
        MutableLiveData<String>()
    }
    val appType by lazy {
        MutableLiveData<AppType>()
    }
    val version by lazy {
        MutableLiveData<String>()
    }
    val supportFunc by lazy {
        MutableLiveData<SupportFuncBo>()
    }
    val chipType by lazy {
        MutableLiveData<String>()
    }

    val deliveryTime by lazy {
        MutableLiveData<String>()
    }

    val hardwareInfo by lazy {
        MutableLiveData<String>()
    }

    val factoryName by lazy {
        MutableLiveData<String>()
    }

    val toastHint by lazy {
        MutableLiveData<Any>()
    }
    val helpList by lazy {
        MutableLiveData<List<HelperBo>?>()
    }

    /**
     * 全局灰度配置信息
     */
    val globalGrayConfig: MutableLiveData<GlobalGrayConfigBo> by lazy {
        MutableLiveData()
    }

    /**
     * MainActivity是否需要结束
     */
    val mainActivityFinish by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Once true, this stays true for the life of the ViewModel, so a later day rollover is not
     * rechecked against storage.
     */
    private var isTodayConnectedDevice: Boolean = false

    /**
     * Returns early only when show is exactly 0; a null adBo or null adUrl falls through and does
     * nothing. Download is skipped when a cached ad file exists and the URL is unchanged.
     */
    fun doDownloadAd(adBo: WelcomeAdBo?, oldAdUrl: String?) {
        ULog.d(TAG, " show=${adBo?.show}")
        if (adBo?.show == 0) {
            return
        }
        adBo?.adUrl?.let { adUrl ->
            if (WelcomeViewModel.getAdFileUri() != null && adUrl == oldAdUrl) {
                ULog.d(TAG, "不需要下载新的广告数据")
                return
            }
            try {
                val titleCacheFile = File(
                    BaseApplication.getInstance().cacheDir,
                    "download"
                )
                if (!titleCacheFile.exists()) {
                    titleCacheFile.mkdirs()
                }
                // The callback ignores progress below 100; at completion a non-empty saved file
                // name is stored under welcomeAdCachePath, which is where the cached ad is
                // recorded. The try only covers exceptions thrown while starting the download.
                ApiServiceManager.download(
                    adUrl,
                    titleCacheFile.path,
                    null
                ) { progress, total, saveFileName ->
                    if (progress < 100) {
                        return@download
                    }
                    if (saveFileName.isNotEmpty()) {
                        saveFileName.toSaveSp("welcomeAdCachePath")
                    }
                }
            } catch (e: Exception) {
                ULog.e(TAG, e)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestAdData() {
        ApiServiceManager.getApiService(ApiService::class.java)
            .getWelcomeAdData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ map ->
                ULog.d(TAG, map)
                if (!map.isEmpty()) {
                    // When appType has no value, the lookup key is empty. A missing key gives a
                    // null newAdBo, which skips both database writes and leaves doDownloadAd with
                    // nothing to download.
                    val appName = BaseApplication.getInstance().globalViewModel.appType.value?.appName
                        ?: ""
                    ULog.d(
                        TAG,
                        "appType: ${BaseApplication.getInstance().globalViewModel.appType.value?.appName}"
                    )
                    val newAdBo = map[appName]
                    databaseService?.asyncOp { db ->
                        val oldAd = WelcomeViewModel.getAdFileUri()
                        val oldAdBo = db.welcomeAdDao().getAll().firstOrNull()
                        ULog.d(
                            TAG,
                            "adFileUri=${oldAd} old adBo: ${oldAdBo} newAdBo=${newAdBo} old != new=${oldAdBo != newAdBo}"
                        )
                        // Writes happen when there is no cached ad file or the stored row differs
                        // from the fetched ad. The _id is copied only after the comparison, so it
                        // does not affect it.
                        if (oldAd == null || oldAdBo != newAdBo) {
                            // Reusing the stored row's _id makes update replace that row instead
                            // of adding a second one, keeping the table at one row.
                            newAdBo?._id = oldAdBo?._id ?: 0
                            when {
                                // Inserts only when the table is empty; otherwise the row is
                                // updated. If the fetched ad is null, nothing is written and the
                                // old row stays.
                                oldAdBo == null && newAdBo != null -> db.welcomeAdDao()
                                    .insert(newAdBo)
                                newAdBo != null -> db.welcomeAdDao().update(newAdBo)
                            }
                        }
                        // Runs whether or not the database changed; doDownloadAd's own file and
                        // URL check decides whether to download.
                        withContext(Dispatchers.Main) {
                            doDownloadAd(newAdBo, oldAdBo?.adUrl)
                        }
                    }
                }
            }, {
                ULog.d(TAG, it)
            })
    }

    /**
     * Preference order is stored JSON, then the current LiveData value, then a new default. If
     * reading storage throws, storage is skipped. Every branch yields a non-null value, so the
     * final !! cannot fail.
     */
    fun getGlobalGrayConfigInstance(): GlobalGrayConfigBo {
        val tempConfig = try {
            var configBo = globalLocalStorage.fromJson(
                GLOBAL_CONFIG,
                GlobalGrayConfigBo::class.java
            )
            if (configBo == null) {
                configBo = globalGrayConfig.value
                if (configBo == null) {
                    configBo = GlobalGrayConfigBo()
                }
            }
            configBo
        } catch (e: Exception) {
            ULog.d(TAG, e)
            var configBo = globalGrayConfig.value
            if (configBo == null) {
                configBo = GlobalGrayConfigBo()
            }
            configBo
        }
        return tempConfig!!
    }

    fun isCurrConnectedDeviceState(): Boolean {
        ULog.d(TAG, "isTodayConnectedDevice=${isTodayConnectedDevice}")
        if (isTodayConnectedDevice) {
            return isTodayConnectedDevice
        }
        // With nothing stored, the default is now, so diff is 0 and falls outside 1..86,400,000,
        // giving false. Example: a timestamp stored 2 hours ago gives diff 7,200,000, which is
        // true.
        val currentTimeMillis = System.currentTimeMillis()
        val diff = currentTimeMillis - globalLocalStorage.getLong(
            GLOBAL_CONNECTED_DEVICE_STATE,
            currentTimeMillis
        )
        isTodayConnectedDevice = diff in 1..1000 * 60 * 60 * 24
        ULog.d(TAG, "diff=${diff}  isTodayConnectedDevice=${isTodayConnectedDevice}")
        return isTodayConnectedDevice
    }

    /**
     * Sets the in-memory flag too, so later checks return true without reading storage.
     */
    fun recordConnectedDeviceState() {
        isTodayConnectedDevice = true
        globalLocalStorage.put(
            GLOBAL_CONNECTED_DEVICE_STATE,
            System.currentTimeMillis()
        )
        ULog.d(TAG, "recordConnectedDeviceState=${isTodayConnectedDevice}")
    }

    fun reportOnline(date: String?, duration: String?, finishCallback: () -> Unit) {

        // Only an explicit false blocks the report; a null userService lets the request go out.
        if (ServiceManager.userService?.isLogin() == false) {
            ULog.d("OnlineDuration", "reportOnline user not login")
            return
        }
        // finishCallback runs only when the response reports success true; failures are logged
        // through their cause and never call it.
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .online(OnlineRequestBody(date, duration).toMultipartBody())
                .flowOn(Dispatchers.IO)
                .catch {
                    ULog.e("OnlineDuration", it.cause)
                }
                .collect { response ->
                    if (response?.success == true) {
                        finishCallback()
                    }
                    ULog.d("OnlineDuration", response)
                }
        }
    }

    fun requestAppInfo() {
        // All requests below are fire-and-forget with no ordering between them.
        if (!CtaUtils.isCtaPass()) {
            ULog.e(TAG, "request app info fail cta is not pass")
            return
        }
        ServiceManager.userService?.updateUserInfo()
        requestHelpInfo()
        requestAdData()
        requestGlobalGrayConfig()
        ServiceManager.discussionService?.requestPrivateMsgData()
        ServiceManager.aiService?.updateAiFrequencyConfig()
    }

    @SuppressLint("CheckResult")
    fun requestGlobalGrayConfig(isFirstLoad: Boolean = true) {

        val currentTime = System.currentTimeMillis()
        // isFirstLoad = true bypasses the throttle. Otherwise 25,920,000,000 ms (300 × 86,400,000)
        // must have passed since the last request. A missing timestamp defaults to now, and the
        // inequality check then lets the request through.
        if (!isFirstLoad) {
            val lastTime = globalLocalStorage.getLong("global_config_time", currentTime)
            //距上次请求不足300天则不再请求
            if ((currentTime != lastTime) && currentTime - lastTime < 25920000000L) {
                ULog.d(TAG, "not need update config")
                return
            }
        }
        ApiServiceManager.getApiService(ApiService::class.java)
            .queryGlobalGrayConfig()
            .map {
                //记录本次请求时间并缓存配置
                globalLocalStorage.put("global_config_time", currentTime)
                globalLocalStorage.putJson(GLOBAL_CONFIG, it)
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Direct assignment is allowed because observeOn moved delivery to the main
                // thread.
                globalGrayConfig.value = it
                ULog.d(TAG, it)
            }, {
                ULog.e(TAG, it)
            })
    }

    @SuppressLint("CheckResult")
    fun requestHelpInfo() {
        // There is no observeOn here, so results arrive on the IO thread and must use postValue.
        ApiServiceManager.getApiService(ApiService::class.java)
            .getHelpConfig()
            .subscribeOn(Schedulers.io())
            .subscribe({
                ULog.d(TAG, it)
                helpList.postValue(it)
            }, {
                ULog.d(TAG, "get helper error:")
                ULog.d(TAG, it)
                // Posting null on error lets observers tell a failed request apart from an empty
                // help list.
                helpList.postValue(null)
            })
    }

}
