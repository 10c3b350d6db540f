/*
 * Application base whose onCreate sets up the process-wide services in a fixed order: the shared
 * context and logging, the exception handler, routing with its tables registered by reflection,
 * BLE, online-time tracking and the update checker. Subclasses get two hooks, one after the base
 * context is attached and one just before the lazily made GlobalViewModel is first touched. The
 * view model's toast hints are shown for the life of the process, and an app-info request is
 * started last.
 */
package iot.everlong.tws

import android.app.Application
import android.content.Context

import cn.wandersnail.commons.util.ToastUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.apk.updater.config.ApkConfig
import com.zallenex.android.common.exception.TryCatchHandler
import com.zallenex.android.common.utils.initGlobalContext
import com.zallenex.android.ulog.ULog
import com.zallenex.android.ulog.config.UConfig

import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.log.LogUploaderImpl
import iot.everlong.tws.statistics.OnlineDuration
import iot.everlong.tws.upgrade.apk.DefaultUpgradeInterceptor
import iot.everlong.tws.upgrade.apk.VersionCheckUrl

/**
 * The application base: sets the program's parts going, once, and holds the app-wide
 * GlobalViewModel.
 */
abstract class BaseApplication : Application() {

    companion object {
        /**
         * Set first in onCreate; calling getInstance before that throws, because the lateinit is
         * still unset.
         */
        private lateinit var sInstance: BaseApplication

        /**
         * The route tables that the arouter-register plugin would register at build time.
         */
        private val ROUTE_TABLES = listOf(
            "Root\$\$app", "Root\$\$libnotify", "Root\$\$mainwork", "Root\$\$moduleai",
            "Root\$\$moduledatabaseroom", "Root\$\$modulehealth", "Root\$\$moduletopic",
            "Root\$\$moduleuser", "Providers\$\$app", "Providers\$\$libnotify",
            "Providers\$\$mainwork", "Providers\$\$moduleai", "Providers\$\$moduledatabaseroom",
            "Providers\$\$modulehealth", "Providers\$\$moduletopic", "Providers\$\$moduleuser"
        )

        @JvmStatic
        fun getInstance(): BaseApplication = sInstance
    }

    val globalViewModel by lazy { GlobalViewModel() }

    open fun onAttachBaseContext(base: Context?) {}

    open fun onInitBeforeGlobalViewModel() {}

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        onAttachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Stored before any other setup so code run by the following calls can already reach
        // getInstance.
        sInstance = this
        initGlobalContext(this)
        ULog.init(UConfig(this, uploader = LogUploaderImpl()))
        TryCatchHandler.registeredExceptionHandler()
        ARouter.init(this)
        registerRouteTables()
        BleManager.init(this)
        registerActivityLifecycleCallbacks(OnlineDuration())
        ApkUpdateManager.init(
            ApkConfig.Builder()
                .setUrl(VersionCheckUrl.apkCheckUrl)
                .setDefaultInterceptor(DefaultUpgradeInterceptor())
                .build()
        )
        // Runs before globalViewModel's first read below, so a subclass's setup comes before the
        // view model is created.
        onInitBeforeGlobalViewModel()
        // Observed without a lifecycle owner, which suits the application object since it lives as
        // long as the process.
        globalViewModel.toastHint.observeForever { ToastUtils.showShort(it?.toString()) }
        globalViewModel.requestAppInfo()
    }

    /**
     * Registers the generated tables the way the arouter-register plugin does: ARouter's own scan
     * reads dex files, which an app run off the class path doesn't have.
     */
    private fun registerRouteTables() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        ROUTE_TABLES.forEach {
            try {
                // Each entry becomes a full generated class name, e.g. the ARouter$$ prefix plus
                // Root$$app; a table that fails is logged and skipped so the rest still register.
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it")
            } catch (e: Exception) {
                ULog.e("BaseApplication", e)
            }
        }
    }
}
