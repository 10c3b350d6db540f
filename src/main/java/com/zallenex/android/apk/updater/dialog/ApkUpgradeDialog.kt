/*
 * Hosts the configured update view style in a full-screen, edge-to-edge Activity. show starts this
 * Activity in a new task and passes the version object along, but skips the launch while the
 * configured style reports isShowing. onCreate installs DefaultApkUpgradeDialogStyle when no style
 * is configured, attaches the style to this Activity, and then makes the bars transparent and
 * stretches the window. onDestroy detaches the style. Back presses are swallowed while the style's
 * isFocusUpgrade is true.
 */
package com.zallenex.android.apk.updater.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.apk.updater.bo.IApkVersion
import com.zallenex.android.apk.updater.config.IApkConfig

/**
 * Description: Activity, 用于承载不同样式的弹窗UI
 *
 */
internal class ApkUpgradeDialog : AppCompatActivity() {

    /**
     * Captured in onCreate; when it is null, no style is attached and the back key behaves
     * normally.
     */
    private var apkConfig: IApkConfig? = null

    companion object {

        internal const val APK_VERSION_MODEL = "apkVersionModel"

        /**
         * 显示弹窗
         */
        internal fun show(context: Context?, versionBo: IApkVersion) {
            if (ApkUpdateManager.isDebug) {
                Log.d("apkUpgrade", "show content=$context")
            }
            if (context == null) return
            val apkConfig =
                ApkUpdateManager.apkConfig
            val apkUpgradeDialog = apkConfig?.yourApkUpdateDialog
            // A missing style counts as not showing, so that case launches the Activity; the
            // default style is created later, in onCreate.
            if (apkUpgradeDialog == null || !apkUpgradeDialog.isShowing()) {
                if (ApkUpdateManager.isDebug) {
                    Log.d("apkUpgrade", "show start")
                }
                val intent = Intent(context, ApkUpgradeDialog::class.java)
                // NEW_TASK allows a context that is not an Activity, such as the application
                // context, to start this Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The style's getApkVersionBo reads this value back under the same key.
                intent.putExtra(APK_VERSION_MODEL, versionBo)
                context.startActivity(intent)
            } else {
                if (ApkUpdateManager.isDebug) {
                    Log.d("apkUpgrade", "showing dialog")
                }
            }
        }

    }

    /**
     * Called after attachDialog has set the content view, and forces the window to fill the screen
     * in both directions.
     */
    private fun initAttributes() {
        val window = window
        val attributes = window.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    private fun setStatueBarBottomBarTranslucent(window: Window?) {
        if (window == null) {
            return
        }
        // The display-cutout mode exists only from API 28; short-edges lets the content draw into
        // the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp?.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        //改变顶部和底部为透明色
        // 把原来布局向顶部延伸以避免布局被状态栏顶掉一块
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                // HIDE_NAVIGATION hides the navigation bar, and IMMERSIVE keeps it hidden during
                // interaction until the user swipes in from the edge.
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Without this flag, the transparent bar colors set below do not take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 状态栏和底部导航栏背景颜色
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val focusUpgrade = apkConfig?.yourApkUpdateDialog?.isFocusUpgrade
        // A null value, caused by a missing config or style, is treated as not forced, so back
        // still closes the Activity.
        if (focusUpgrade == null || focusUpgrade == false) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "dialog onCreate")
        }
        apkConfig = ApkUpdateManager.apkConfig
        // The default style is stored in the config so that show, onBackPressed and onDestroy
        // later see this same instance.
        if (apkConfig?.yourApkUpdateDialog == null) {
            apkConfig?.yourApkUpdateDialog = DefaultApkUpgradeDialogStyle()
        }
        apkConfig?.yourApkUpdateDialog?.attachDialog(this)
        setStatueBarBottomBarTranslucent(window)
        initAttributes()
    }

    override fun onDestroy() {
        super.onDestroy()
        apkConfig?.yourApkUpdateDialog?.detachDialog(this)
    }

}
