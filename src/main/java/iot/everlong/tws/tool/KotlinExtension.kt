/*
 * Top-level helpers shared across the app: version-string formatting and parsing, runtime
 * permission requests, reflection lookups, system-bar styling, string and activity helpers, and
 * sending Bluetooth commands under a timeout. A permission request is split across two calls:
 * checkXxPermission stores one pending request code and callback in file-level variables, and
 * grantPermissionResultHandle, called from the activity's permission result, invokes and clears
 * them. The command senders schedule a 5000 ms timeout task under one shared key before sending,
 * and removeSendCommandCheckTime cancels it once a reply arrives. The plain-argument wrappers at
 * the end forward to the extension forms.
 */
package iot.everlong.tws.tool

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.launch as contextLaunch
import com.zallenex.android.common.utils.setLightStatusBar
import com.zallenex.android.common.utils.show
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import iot.everlong.tws.BaseApplication
import iot.everlong.tws.GlobalViewModel
import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.dialog.HintDialog
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.math.BigDecimal

private const val TAG = "KotlinExtension"

/**
 * Pads the number to four digits after the prefix, e.g. 7 gives "V0007", 123 gives "V0123", and
 * 12345 gives "V12345". Any negative value takes the first branch, so -5 gives "V000-5".
 */
@JvmOverloads
fun Int.addPrefix(prefix: String = "V"): String {
    return if (this < 10) {
        "${prefix}000$this"
    } else if (this < 100) {
        "${prefix}00$this"
    } else if (this < 1000) {
        "${prefix}0$this"
    } else {
        "${prefix}$this"
    }
}

/**
 * Check the location permission
 * @param requestCode
 * @param grantActionCallback
 */
fun Activity?.checkLocationPermission(requestCode: Int, grantActionCallback: (Boolean) -> Unit) {
    // Both coarse and fine location are requested together, and the callback gets true only when
    // every requested permission is granted.
    this.checkXxPermission(
        requestCode,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        grantActionCallback = grantActionCallback
    )
}

/**
 * Check the permission
 * @param requestCode
 * @param permissions
 * @param grantActionCallback
 */
fun Activity?.checkXxPermission(
    requestCode: Int,
    vararg permissions: String,
    grantActionCallback: (Boolean) -> Unit
) {
    // A null activity reports false at once and leaves any pending request untouched.
    if (this == null) {
        grantActionCallback(false)
        return
    }

    // Below API 23, permissions are granted at install time, so control falls through to the true
    // callback.
    if (Build.VERSION.SDK_INT >= 23) {
        // Inside apply, this is the Boolean from any(). If any permission is missing, the whole
        // array is requested, including ones already granted, and the answer arrives later through
        // grantPermissionResultHandle.
        permissions.any { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }.apply {
            if (this) {
                // Only one request is held at a time, so a second call before the result arrives
                // replaces the first callback, which is then never invoked.
                grantRequestCode = requestCode
                actionCallback = grantActionCallback
                requestPermissions(permissions, requestCode)
                return
            }
        }
    }

    //already granted, or below version 23 without runtime permissions: callback true
    grantActionCallback(true)
}

/**
 * These are shared by checkXxPermission and grantPermissionResultHandle. A value of -1 with a null
 * callback means no request is pending.
 */
private var grantRequestCode = -1
private var actionCallback: ((Boolean) -> Unit)? = null

/**
 * Results whose request code differs from the stored one are ignored, and the pending request
 * stays in place.
 */
fun Activity?.grantPermissionResultHandle(requestCode: Int, grantResults: IntArray) {
    // A null activity still settles a matching pending request, as not granted.
    if (this == null) {
        if (requestCode == grantRequestCode) {
            actionCallback?.invoke(false)
            grantRequestCode = -1
            actionCallback = null
        }
        return
    }
    if (requestCode == grantRequestCode) {
        // An empty grantResults (a cancelled request) makes the callback report not granted.
        actionCallback?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        // Clearing after the invoke ensures that a repeated result for the same code cannot fire
        // the callback twice.
        grantRequestCode = -1
        actionCallback = null
    }
}

/**
 * Find and get target class
 * @param findClass
 * @param targetClass
 */
fun findTargetClass(findClass: Class<*>?, targetClass: Class<*>): Class<*>? {
    // Looks at the type arguments of the direct generic superclass, e.g. class A : Base<B, C>, and
    // returns the first argument whose own declared interfaces include targetClass. If the
    // superclass is not parameterized, the result is null and no further superclass is searched.
    val resultClass = (findClass?.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.let {
        var classT: Class<*>? = null
        // The out label lets return@out leave both forEach loops at the first match.
        run out@{
            it.forEach { type ->
                val genericClass: Class<*>? = type as? Class<*>
                genericClass?.genericInterfaces?.let { types ->
                    types.forEach { gType ->
                        if (gType == targetClass) {
                            classT = genericClass
                            return@out
                        }
                    }
                }
            }
        }
        // With no match, the search moves one level up the hierarchy and ends with null once no
        // parameterized superclass is left.
        classT ?: findTargetClass(findClass?.superclass, targetClass)
    }
    return resultClass
}

/**
 * A view's context may be a wrapper around the activity, so the chain of base contexts is followed
 * until an Activity appears. The result is null for a null view or when the chain ends first.
 */
fun View?.getActivity(): Activity? {
    this?.let {
        var context = it.context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
    }
    return null
}

/**
 * Get app version
 *
 * @param context
 * @return app versionName
 */
fun getAppVersionName(context: Context): String {
    // Stays empty when the package lookup throws NameNotFoundException.
    var versionName = ""
    try {
        val packageInfo = context.applicationContext.packageManager.getPackageInfo(context.packageName, 0)
        versionName = packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e("", e.message!!)
    }
    return versionName
}

/**
 * Get the current firmware version
 *
 * @param defaultValue
 * @return firmware version
 */
@JvmOverloads
fun String?.getCurFirmwareVersion(defaultValue: Int = 0): Int {
    // "105" gives 105, and "V105" fails the first parse, so the retry without the first character
    // gives 105. "V1.0" fails both parses and returns defaultValue.
    if (this == null) return defaultValue
    var curVersion = defaultValue
    try {
        curVersion = this.toInt()
    } catch (e: Exception) {
        try {
            //retry without the first character, e.g. a leading "V"
            curVersion = this.substring(1).toInt()
        } catch (e: Exception) {
        }
    }
    return curVersion
}

/**
 * The byte array takes the num data of index
 * @param index
 * @param defaultValue
 */
fun ByteArray?.getItem(index: Int, defaultValue: Int = -1): Int {
    // Bytes are sign-extended, so 0xC8 gives -56, while an index outside the array gives
    // defaultValue.
    if (this == null) return defaultValue
    return if (index in this.indices) {
        this[index].toInt()
    } else {
        defaultValue
    }
}

/**
 * get the declared method of obj by reflection, searching the superclasses too
 */
fun Class<*>?.getObjMethod(methodName: String, vararg paramTypes: Class<*>?): Method? {
    // getDeclaredMethod also finds private methods, and setting isAccessible makes them callable.
    // On a miss, the search climbs the superclasses and returns null once the superclass chain
    // ends.
    if (this == null) return null
    var methodObj: Method? = null
    try {
        methodObj = this.getDeclaredMethod(methodName, *paramTypes)
        if (!methodObj.isAccessible) {
            methodObj.isAccessible = true
        }
    } catch (e: Exception) {
    }
    if (methodObj == null) {
        return this.superclass.getObjMethod(methodName, *paramTypes)
    }
    return methodObj
}

/**
 * Returns an empty string when the lookup throws, e.g. for an unknown resource id.
 */
fun getString(resId: Int) : String {
    return try {
        BaseApplication.getInstance().getString(resId)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Same as getString above, with args used as format arguments. Any exception, including a
 * formatting error, yields an empty string.
 */
fun getString(resId: Int, vararg args: Any) : String {
    return try {
        BaseApplication.getInstance().getString(resId, *(args))
    } catch (e: Exception) {
        ""
    }
}

/**
 * Print byte array
 */
fun ByteArray?.print() {
    // Logs the bytes as signed decimals in the form "(1,-2,3)".
    if (this == null) return
    var num = 0
    val stringBuilder = StringBuilder().apply {
        append("(")
        this@print.forEach {
            if (num != 0) append(",")
            append(it)
            num++
        }
        append(")")
    }
    ULog.d("Marlow", stringBuilder.toString())
}

/**
 * 发送蓝牙命令并同时检测接口返回是否超时
 *
 * @param cmd       命令
 * @param data      命令值，如果无则传空
 * @param timeoutHint   超时提示
 * @param action        成功回调
 */
fun sendCmdWithTimeout(cmd: String, data: ByteArray?, timeoutHint: String, action: (BleMessage?) -> Unit) {
    // The timeout is scheduled before sending so that a fast reply can cancel it. If no reply
    // arrives within 5000 ms, the hint dialog is dismissed and timeoutHint is shown.
    ThreadPoolUtils.checkTimeout(SEND_COMMAND_TASK, Runnable {
        ULog.d(TAG, "send cmd timeout")
        HintDialog.dismiss()
        show(timeoutHint)
    }, SEND_COMMAND_CHECK_TIME)
    // On a reply, the dialog is dismissed and the timeout cancelled before action runs. The
    // message passed to action may be null.
    BleManager.sendCmdWithReceiver(cmd, data, object : DisposableMessageReceiver {
        override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
            ULog.d(TAG, "send cmd($cmd) success target cmd(${message?.cmd}) message=${message}")
            HintDialog.dismiss()
            removeSendCommandCheckTime()
            action(message)
        }
    })
}

/**
 * 发送蓝牙命令并同时检测接口返回是否超时
 *
 * @param data           命令内容数据
 * @param failOrTimeoutCallback      蓝牙未连接，或者超时无正确响应时回调，不为空时回调状态值：-1 未连接 0 超时
 */
@JvmOverloads
fun sendCommandWithStatue(command: CommandType, data : ByteArray?=null, failOrTimeoutCallback: ((Int) -> Unit)? = null) {
    // Sends the enum's value string through the String overload.
    sendCommandWithStatue(command.value, data, failOrTimeoutCallback)
}

/**
 * 发送蓝牙命令并同时检测接口返回是否超时
 *
 * @param data           命令内容数据
 * @param failOrTimeoutCallback      蓝牙未连接，或者超时无正确响应时回调，不为空时回调状态值：-1 未连接 0 超时
 */
@JvmOverloads
fun sendCommandWithStatue(command: String, data : ByteArray?=null, failOrTimeoutCallback: ((Int) -> Unit)? = null) {
    // When disconnected, the callback gets -1 at once and nothing is sent or scheduled. When
    // connected, the callback gets 0 after 5000 ms unless removeSendCommandCheckTime cancels it
    // first, and no success is reported here.
    if (BleManager.isConnected()) {
        ThreadPoolUtils.checkTimeout(SEND_COMMAND_TASK, Runnable { failOrTimeoutCallback?.invoke(0) }, SEND_COMMAND_CHECK_TIME)
        BleManager.sendCmd(command, data)
    } else {
        failOrTimeoutCallback?.invoke(-1)
    }
}

/**
 * Send a command to the connected device
 * @param command
 * @param data
 */
@JvmOverloads
fun sendCommand(command: CommandType, data : ByteArray?=null) {
    // Sends with no connection check and no timeout.
    BleManager.sendCmd(command.value, data)
}

/**
 * Check the location permission
 * @param requestCode
 * @param grantActionCallback
 */
fun ViewBinding?.checkLocationPermission(requestCode: Int, grantActionCallback: (Boolean) -> Unit) {
    // A null binding reports false. Otherwise the root view's Activity is used, and if none is
    // found, the null-activity path also reports false.
    if (this == null) {
        grantActionCallback(false)
        return
    }

    this.root.getActivity().checkLocationPermission(requestCode, grantActionCallback)
}

/**
 * 状态栏、底部导航栏透明
 */
fun AppCompatActivity.setLightStatusBa() {
    val mSdkVersion = Build.VERSION.SDK_INT
    // These flags lay content out behind the status and navigation bars, which are then made
    // transparent.
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    window.navigationBarColor = Color.TRANSPARENT
    window.statusBarColor = Color.TRANSPARENT
    if (mSdkVersion >= Build.VERSION_CODES.M) {
        // The action bar is hidden only on API 23 and above.
        supportActionBar?.hide()
    }
    setLightStatusBar(this, true, true)
}

fun Window?.setStatueBarBottomBarTranslucent() {
    if (this == null) return
    val mSdkVersion = Build.VERSION.SDK_INT
    // Cutout mode exists only from API 28. SHORT_EDGES lets content extend into a display cutout.
    if (mSdkVersion >= Build.VERSION_CODES.P) {
        attributes?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    // The navigation bar is hidden. With IMMERSIVE it stays hidden until the user swipes it back.
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_IMMERSIVE)

    // This flag is needed for the window to paint the bar colours set below.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
}

// 查看 TWS 是否连接
fun checkTwsConnected(action: () -> Unit) {
    // Sends command "04" and reads the int at offset 9 of the reply. A null reply counts as 0,
    // which shows the not-connected hint.
    sendCmdWithTimeout("04", null, R.string.tws_not_connected.idToString()) {
        val isConnected = it?.getIntAt(9) ?: 0
        // The result is handled on the main thread because both the hint and the action may touch
        // the UI.
        ThreadPoolUtils.toMain {
            if (isConnected == 1) {
                action()
            } else {
                show(R.string.tws_not_connected)
            }
        }
    }
}

/**
 * Get GlobalViewModel
 * @return GlobalViewModel
 */
fun getGlobalViewModel(): GlobalViewModel {
    return BaseApplication.getInstance().globalViewModel
}

/**
 * 获取屏幕高度（像素）
 */
fun getPhoneHeight(): Int {
    return Resources.getSystem().displayMetrics.heightPixels
}

/**
 * Float类型保留小数点后1位,ROUND_DOWN模式
 */
fun Float.keepOne(model: Int = BigDecimal.ROUND_DOWN): String {
    // Going through toString avoids float binary noise. 2.35f becomes "2.35" and rounds to "2.3",
    // and -1.26f gives "-1.2", since ROUND_DOWN truncates toward zero.
    val bigDecimal = BigDecimal(this.toString()).setScale(1, model)
    return bigDecimal.toString()
}


@JvmOverloads
fun <T : Activity> Class<T>?.launch(action: ((Intent) -> Unit)? = null) {
    // A null class does nothing. Otherwise the activity is started from the application context,
    // with action able to edit the Intent.
    this ?: return
    BaseApplication.getInstance().contextLaunch(this, action)
}

/**
 * Timeout in milliseconds, shared by both senders and by the cancel call below.
 */
private const val SEND_COMMAND_CHECK_TIME = 5000L
private const val SEND_COMMAND_TASK = "SendCommandTask"

/**
 * 移除 TWS 命令检测
 */
fun removeSendCommandCheckTime() {
    // The key and time passed here match those used when scheduling.
    ThreadPoolUtils.removeTimeoutTask(SEND_COMMAND_TASK, SEND_COMMAND_CHECK_TIME)
}

// The same helpers in the plain form some callers use, with the receiver as first argument.

@JvmName("addPrefixOf")
fun addPrefix(value: Int, prefix: String = "V"): String = value.addPrefix(prefix)

/**
 * Each extension compiles to a static method with the receiver as first parameter, the same JVM
 * signature as its plain twin, so the JvmName is needed to avoid a clash. Without JvmOverloads,
 * Java sees only the full-argument form.
 */
@JvmName("curFirmwareVersionOf")
fun getCurFirmwareVersion(version: String?, defaultValue: Int = 0): Int = version.getCurFirmwareVersion(defaultValue)

@JvmName("activityOf")
fun getActivity(view: View?): Activity? = view.getActivity()

@JvmName("grantPermissionResultHandleOf")
fun grantPermissionResultHandle(activity: Activity?, requestCode: Int, grantResults: IntArray) =
    activity.grantPermissionResultHandle(requestCode, grantResults)

@JvmName("setStatueBarBottomBarTranslucentOf")
fun setStatueBarBottomBarTranslucent(window: Window?) = window.setStatueBarBottomBarTranslucent()
