/*
 * Switches status bar icons between dark and light by dispatching on RomUtils.getRomType(). Type 1
 * goes through MiuiWindowManager reflection. Type 2 uses meizuFlags reflection on API 23 exactly
 * and the platform systemUiVisibility flags above it. Type 3 uses the platform flags, and any
 * other type changes nothing. The Activity entry point caches the ROM type in DEVICE_FIRM, while
 * the Window entry point asks RomUtils on every call.
 */
package com.zallenex.android.common.utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.RequiresApi
import java.lang.reflect.Method

/**
 * Cached ROM type for the Activity overload of setLightStatusBar. -1 means it has not been looked
 * up yet, and any other value is reused without asking RomUtils again.
 */
var DEVICE_FIRM = -1

/**
 * 设置MIUI字体颜色
 */
private fun MIUISetStatusBarLightMode(obj: Any, dark: Boolean) {
    val window: Window? =
        if (obj is Activity) obj.window else (if (obj is Window) obj else null)

    window?.let {
        val clazz: Class<*> = it.javaClass
        // Every step sits in one try, so a missing class, field or method ends the call silently
        // and also skips the systemUiVisibility step below.
        try {
            var darkModeFlag = 0
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            darkModeFlag = field.getInt(layoutParams)
            // setExtraFlags gets darkModeFlag as both arguments to turn dark text on, and 0 with
            // darkModeFlag to turn it off.
            val extraFlagField: Method = clazz.getMethod(
                "setExtraFlags",
                Integer.TYPE, Integer.TYPE
            )
            if (dark) {
                //状态栏亮色且黑色字体
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
            } else {
                //清除黑色字体
                extraFlagField.invoke(it, 0, darkModeFlag)
            }
            // The platform flag is also written on API 23+ when RomUtils reports support. The
            // assignment replaces every other systemUiVisibility flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && RomUtils.isSupportLightStatusBarMode()) {
                if (dark) {
                    it.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    it.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
        } catch (e: Exception) {
        }
    }
}

/**
 * 设置状态栏 白/黑 字体
 */
@RequiresApi(api = Build.VERSION_CODES.M)
private fun setAndroidNativeLightStatusBar(obj: Any, dark: Boolean, isFullMode: Boolean) {
    val decorView: View? =
        if (obj is Activity) obj.window.decorView else (if (obj is Window) obj.decorView else null)
    decorView ?: return

    // Each branch assigns rather than ORs, so flags set earlier are dropped. isFullMode adds
    // LAYOUT_FULLSCREEN so content draws under the status bar.
    if (dark) {
        if (isFullMode) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    } else {
        if (isFullMode) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
}
/**
 * 设置Flyme字体颜色
 */
private fun setFlymeLightStatusBar(obj : Any, dark: Boolean) : Boolean {
    var result = false
    val window : Window? = if (obj is Activity) obj.window else if (obj is Window) obj else null;
    window?.let {
        try {
            val lp: WindowManager.LayoutParams = it.attributes
            val darkFlag = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The flag field is static, hence getInt(null). The bit is ORed in or masked out:
            // flags 0b0100 with bit 0b0010 become 0b0110 when dark and stay 0b0100 when light.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            value = if (dark) {
                value or bit
            } else {
                value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // Reassigning attributes makes the window apply the changed flags. result becomes true
            // only if this line is reached.
            it.attributes = lp
            result = true
        } catch (e: Exception) {
        }
    }
    return result
}

fun setStatusBarColor(activity: Activity, colorId: Int) {
    val window = activity.window
    // Translucent status must be cleared and bar backgrounds drawn, or the colour is not shown.
    // colorId is a colour resource id, not a colour value.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    window.statusBarColor = activity.resources.getColor(colorId)
}

/**
 * 设置状态栏图标为深色和魅族特定的文字风格
 * IsFullMode 是否全屏布局
 */
@RequiresApi(Build.VERSION_CODES.M)
fun setLightStatusBar(window: Window, dark: Boolean, isFullMode: Boolean) {
    val sdkInt = Build.VERSION.SDK_INT
    when (RomUtils.getRomType()) {
        1 -> MIUISetStatusBarLightMode(window, dark)
        2 -> {
            if (sdkInt > Build.VERSION_CODES.M) {
                setAndroidNativeLightStatusBar(window, dark, isFullMode)
            } else {
                setFlymeLightStatusBar(window, dark)
            }
        }
        3 -> {
            setAndroidNativeLightStatusBar(window, dark, isFullMode)
        }
    }
}

/**
 * 设置状态栏图标为深色和魅族特定的文字风格
 */
fun setLightStatusBar(activity: Activity, dark: Boolean, isFullMode: Boolean) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt >= Build.VERSION_CODES.M) {
        // Below API 23 nothing runs, so DEVICE_FIRM stays -1.
        if (DEVICE_FIRM == -1) {
            DEVICE_FIRM = RomUtils.getRomType()
        }

        when (DEVICE_FIRM) {
            1 -> MIUISetStatusBarLightMode(activity, dark)
            2 -> if (sdkInt > Build.VERSION_CODES.M) {
                setAndroidNativeLightStatusBar(activity, dark, isFullMode)
            } else {
                setFlymeLightStatusBar(activity, dark)
            }
            3 -> {
                setAndroidNativeLightStatusBar(activity, dark, isFullMode)
            }
        }
    }
}

/**
 * 获取状态栏高度
 */
private var cacheStatusBarHeight : Int = 0
fun getStatusBarHeight(): Int {
    var h = cacheStatusBarHeight
    // A cached 0 means not resolved yet. A failed or throwing lookup returns toPx(25f) without
    // caching it, so the next call tries again.
    if (h > 0) return h

    try {
        val resources = Resources.getSystem()
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            h = resources.getDimensionPixelSize(resourceId)
            cacheStatusBarHeight = h
            return h
        }
    } catch (e2: Throwable) {
    }

    return toPx(25f)
}

@JvmOverloads
fun Activity.setStatusBar(isDark : Boolean = true) {
    // Lays content out behind both system bars and makes them transparent. setLightStatusBar then
    // may assign systemUiVisibility again, so the flags it writes are the ones left in effect.
    this.window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    this.window.navigationBarColor = Color.TRANSPARENT
    this.window.statusBarColor = Color.TRANSPARENT
    setLightStatusBar(this, isDark, true)
}
