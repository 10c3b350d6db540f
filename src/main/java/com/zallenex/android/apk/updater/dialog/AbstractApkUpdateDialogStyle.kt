/*
 * Base class for update-prompt views hosted inside an Activity. attachDialog inflates the
 * subclass's binding into that Activity, reads the version object from the launching Intent,
 * copies its forced-upgrade flag, and then hands the object to onViewCreated. The same instance
 * also receives the download callbacks, because doDownload passes itself to
 * ApkUpdateManager.apkDownload. The held Activity is the shared state: isShowing reports whether
 * it is set, and dismiss finishes it and clears it. For that reason attachDialog must run before
 * viewHolder, dismiss or errorHint are used.
 */
package com.zallenex.android.apk.updater.dialog

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.apk.updater.R
import com.zallenex.android.apk.updater.bo.IApkVersion
import com.zallenex.android.apk.updater.upgrade.IApkUpdater.DownloadCallback
import com.zallenex.android.apk.updater.utils.showToast

/**
 * Description: 弹窗样式abstract
 *
 */
abstract class AbstractApkUpdateDialogStyle<T : ViewBinding> : DownloadCallback {

    /**
     * Assigned only in attachDialog; because it is lateinit, reading it before that call throws.
     */
    protected lateinit var viewHolder: T
    /**
     * Set in attachDialog and cleared only by dismiss, not by detachDialog, so isShowing stays
     * true until dismiss runs.
     */
    private var mDialogInternal: Activity? = null

    /**
     * 强制升级
     */
    var isFocusUpgrade = false

    /**
     * 创建View Binding
     */
    abstract fun onCreateViewBinding(inflater: LayoutInflater): T

    /**
     * 当前界面关联内容布局
     */
    fun attachDialog(activity: Activity) {
        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "attachDialog activity=" + activity::class.java.name)
        }
        mDialogInternal = activity
        val layoutInflater = LayoutInflater.from(activity.applicationContext)
        viewHolder = onCreateViewBinding(layoutInflater)
        activity.setContentView(viewHolder.root)
        val apkVersionBo = getApkVersionBo(activity)
        // When the extra is missing or of another type, isFocusUpgrade keeps whatever value it
        // held before.
        apkVersionBo?.let {
            this@AbstractApkUpdateDialogStyle.isFocusUpgrade = it.isForcedUpgrade
        }
        onViewCreated(apkVersionBo)
    }

    abstract fun onViewCreated(apkVersionBo: IApkVersion?)

    /**
     * 解除关联
     */
    open fun detachDialog(activity: Activity) {
        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "dialog detachDialog")
        }
    }

    /**
     * 销毁
     */
    fun dismiss() {
        if (ApkUpdateManager.isDebug) {
            Log.d("apkUpgrade", "dialog dismiss")
        }
        mDialogInternal?.finish()
        mDialogInternal = null
    }

    /**
     * 错误提示
     */
    protected open fun errorHint() {
        val config = ApkUpdateManager.apkConfig
        val interceptor = config?.interceptor
        // The toast is shown unless a configured interceptor's onFail returns true for the failure
        // string.
        val handled =
            config != null && interceptor != null && interceptor.onFail(R.string.apk_upgrade_fail)
        if (!handled)
            mDialogInternal.showToast(R.string.apk_upgrade_fail)
    }

    private fun getApkVersionBo(activity: Activity): IApkVersion? {
        // The as? cast yields null when the extra is absent or is not an IApkVersion.
        return activity.intent.getSerializableExtra(ApkUpgradeDialog.Companion.APK_VERSION_MODEL) as? IApkVersion
    }

    protected fun doDownload(apkVersionBo: IApkVersion?){
        ApkUpdateManager.apkDownload(apkVersionBo,this)
    }

    fun isShowing():Boolean{
        return mDialogInternal != null
    }
}
