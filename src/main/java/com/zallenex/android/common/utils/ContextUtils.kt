/*
 * Keeps the process-wide Application set by initGlobalContext and routes resource, package-info
 * and activity-launch helpers through it. initGlobalContext must run before any helper that reads
 * globalContext, because reading the lateinit property earlier throws
 * UninitializedPropertyAccessException. Several lookups catch exceptions and return a fallback
 * (white, null, 0 or an empty string) instead of throwing. The launch overloads for a ViewBinding
 * or for no receiver both end in the Context version, which builds and starts the Intent.
 */
package com.zallenex.android.common.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.ulog.ULog

private const val TAG = "ContextUtils"

/**
 * The JVM getter is renamed because its default name, getGlobalContext, would clash with the
 * top-level getGlobalContext() function below.
 */
@get:JvmName("globalContextValue")
lateinit var globalContext: Application
    /**
     * Only initGlobalContext assigns it.
     */
    private set

/**
 * 获取全局 Context
 */
fun getGlobalContext() = globalContext

@JvmField
internal var isAppInForeground: Boolean = false

/**
 * App是否在前台
 */
fun isAppInForeground(): Boolean {
    return isAppInForeground
}

private fun registerProcessLifecycleObserver() {
    ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleObserverImpl())
}

/**
 * 根据 资源 id 获取 颜色值
 */
fun getColorByResId(color: Int) =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Nothing is caught here, so an unknown id throws Resources.NotFoundException, unlike
        // idToColor.
        globalContext.getColor(color)
    } else {
        // Below API 23 the deprecated Resources.getColor of the application context is used.
        @Suppress("DEPRECATION")
        globalContext.resources.getColor(color)
    }

/**
 * Without the rename, this extension and the top-level getColorByResId(Int) would compile to the
 * same JVM signature.
 */
@JvmName("colorOfResId")
fun Int.getColorByResId() = getColorByResId(this)

/**
 * 颜色资源 id 转颜色值，失败时返回白色
 */
fun Int.idToColor(): Int {
    // Stays white if the lookup throws, for example on a missing id or before initGlobalContext.
    var result = Color.WHITE
    try {
        result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            globalContext.getColor(this)
        } else {
            @Suppress("DEPRECATION")
           globalContext.resources.getColor(this)
        }
    } catch (_: Exception) {
    }
    return result
}

/**
 * Renamed for the same JVM signature clash as colorOfResId.
 */
@JvmName("colorOfId")
fun idToColor(resId: Int): Int = resId.idToColor()

/**
 * Drawable 资源 id 转 Drawable，color 不为 Int.MAX_VALUE 时进行着色
 */
fun Int.idToDrawable(color: Int = Int.MAX_VALUE): Drawable? {
    // Int.MAX_VALUE (0x7FFFFFFF) is the "no tint" sentinel, so that exact colour can never be
    // applied as a tint.
    var d: Drawable? = null
    try {
        var drawable = ContextCompat.getDrawable(globalContext, this)
        if (drawable != null) {
            if (color != Int.MAX_VALUE) {
                // mutate() gives this drawable its own state, so the filter does not tint other
                // drawables loaded from the same resource.
                drawable = drawable.mutate()
                // SRC_IN keeps the drawable's alpha shape and replaces its colour, so a red tint
                // on a grey icon yields a red icon.
                drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
            d = drawable
        }
    } catch (_:Exception) {
    }
    return d
}

/**
 * 尺寸资源 id 转像素值，失败时返回 0
 */
fun Int.idToInt(): Int{
    var result = 0
    try {
        result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getDimensionPixelOffset truncates, so 10.6px becomes 10.
            globalContext.resources.getDimensionPixelOffset(this)
        } else {
            @Suppress("DEPRECATION")
            globalContext.resources.getDimensionPixelOffset(this)
        }
    } catch (_:Exception) {
    }
    return result
}

fun getString(@StringRes resId: Int, vararg arg: Any): String {
    return try {
        globalContext.getString(resId, *arg)
    } catch (e: Exception) {
        // System resources only hold framework ids, and this fallback can throw too, unlike
        // idToString.
        Resources.getSystem().getString(resId, *arg)
    }
}

fun Int.idToString(context: Context = getGlobalContext(), vararg formatArgs: Any): String {
    return try {
        context.getString(this, *formatArgs)
    } catch (e: Exception) {
        // If the system lookup also fails, the result is an empty string rather than an exception.
        try {
            Resources.getSystem().getString(this, *formatArgs)
        } catch (e: Exception) {
            ""
        }
    }
}

/**
 * The context argument is left at its default, the global Application.
 */
fun idToString(resId: Int, vararg formatArgs: Any): String = resId.idToString(formatArgs = formatArgs)

/**
 * 获取 Activity
 */
fun Context?.getActivity(): Activity? {
    // Walks the ContextWrapper chain: a wrapper around an Activity unwraps to that Activity. A
    // chain ending in a base context that is neither, as under the Application, gives null.
    if (this == null) {
        return null
    }
    if (this is Activity) {
        return this
    }
    return if (this is ContextWrapper) {
        baseContext.getActivity()
    } else null
}

/** The Activity a view is shown in, or null. */
fun View?.getActivity(): Activity? = this?.context.getActivity()

/**
 * 获取 PackageInfo
 */
private fun Context?.getAppPackageInfo(): PackageInfo? {
    if (this == null) {
        return null
    }
    return try {
        // Flags 0 asks for no extra package details. Any lookup failure becomes null.
        packageManager?.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        null
    }
}

/**
 * 获取 App VerName
 */
fun getAppVersionName(): String {
    return globalContext.getAppPackageInfo()?.versionName ?: ""
}

/**
 * 获取 App VerCode
 */
fun getAppVersionCode(): Long {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // -1 means the package info could not be read.
        globalContext.getAppPackageInfo()?.longVersionCode ?: -1
    } else {
        @Suppress("DEPRECATION")
        globalContext.getAppPackageInfo()?.versionCode?.toLong() ?: -1
    }
}

/**
 * 初始化全局 application context
 */
fun initGlobalContext(context: Application) {
    // The context is assigned before the observer is registered.
    globalContext = context
    registerProcessLifecycleObserver()
}

/**
 * 返回 Activity 是否存活
 */
fun Context?.isAliveOfActivity(): Boolean {
    // Contexts that do not lead to an Activity count as not alive.
    val ctx = getActivity() ?: return false
    return !ctx.isFinishing && !ctx.isDestroyed
}

/**
 * 启动 Activity
 */
@JvmOverloads
fun <T : Activity> Context?.launch(targetActivityClass: Class<T>, dataAction: ((Intent) -> Unit)? = null) {
    this ?: return
    try {
        val intent = Intent(this, targetActivityClass)
        // NEW_TASK is set for every context, so a non-Activity context such as the Application can
        // also start activities.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // dataAction runs after the flag is set, so it can add extras or overwrite the flags.
        dataAction?.invoke(intent)
        startActivity(intent)
    } catch (e: Exception) {
        // Failures are logged and not rethrown.
        ULog.e(TAG, e)
    }
}

inline fun safeRun(action: () -> Unit) {
    // When no user service is registered, nothing runs and no login page opens.
    ServiceManager.userService?.let {
        if (it.isLogin()) {
            action.invoke()
        } else {
            it.toUserActivity(UserService.PageType.LOGIN)
        }
    }
}

/**
 * 启动 Activity
 */
@JvmOverloads
fun <A : Activity, T : ViewBinding> T?.launch(targetActivityClass: Class<A>, dataAction: ((Intent) -> Unit)? = null) {
    this ?: return
    // Uses the context of the binding's root view.
    this.root.context.launch(targetActivityClass, dataAction)
}

/**
 * 启动 Activity
 */
@JvmOverloads
fun <T : Activity> launch(targetActivityClass: Class<T>, dataAction: ((Intent) -> Unit)? = null) {
    getGlobalContext().launch(targetActivityClass, dataAction)
}
