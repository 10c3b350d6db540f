/*
 * Checks a configured endpoint for a newer app version and downloads the APK over one shared
 * OkHttp client. onCheck builds a GET or form POST from apkConfig, stores the context and enqueues
 * the call with this object as its callback. onResponse buffers the body and hands it to
 * parseVersion on the UI thread, which stores the result in versionBo and may show the upgrade
 * dialog. onDownload streams the file through DownloadCallbackImpl, which reports progress and
 * then starts installation. isChecking blocks overlapping checks and is cleared on every path that
 * ends a check.
 */
package com.zallenex.android.apk.updater.upgrade

import android.content.Context
import android.util.Log
import com.zallenex.android.apk.updater.ApkUpdateManager
import com.zallenex.android.apk.updater.R
import com.zallenex.android.apk.updater.bo.IApkVersion
import com.zallenex.android.apk.updater.config.IApkConfig
import com.zallenex.android.apk.updater.utils.autoBitUnit
import com.zallenex.android.apk.updater.utils.fromJson
import com.zallenex.android.apk.updater.utils.getAppVersionCode
import com.zallenex.android.apk.updater.utils.getMaxUnit
import com.zallenex.android.apk.updater.utils.getMaxUnitDivisor
import com.zallenex.android.apk.updater.utils.installApk
import com.zallenex.android.apk.updater.utils.postToUi
import com.zallenex.android.apk.updater.utils.showToast
import com.zallenex.android.common.network.annotation.ApiBaseUrl
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

class DefaultApkUpdater(override var apkConfig: IApkConfig? = null) : IApkUpdater, Callback {

    override var versionBo: IApkVersion? = null
    /**
     * When true, parseVersion only records versionBo and shows neither the dialog nor any hint.
     */
    override var isGainVersion = false
    /**
     * Gates every toast from errorHint; when false, failures and "latest version" results stay
     * silent.
     */
    override var isToastHint = false

    /**
     * Set only by onCheck, so before the first check there is no context for toasts or for the
     * default storage directory.
     */
    private var appContext: Context? = null
    private var mOkHttpClient: OkHttpClient? = null
    private var isChecking = false

    /**
     * The toast appears only when hints are on and the interceptor does not claim the message by
     * returning true from onFail; a missing interceptor counts as not claiming it.
     */
    private fun errorHint(errorInfo: Int = R.string.apk_upgrade_fail) {
        if (isToastHint) {
            if (apkConfig?.interceptor?.onFail(errorInfo) != true) {
                appContext.showToast(errorInfo)
            }
        }
    }

    private fun getDefaultApkStorageDir(): File? {
        return try {
            // Prefers the external cache and falls back to the internal one; the result is null
            // when no context is stored yet.
            val cacheDir = appContext?.externalCacheDir ?: appContext?.cacheDir
            if (cacheDir == null) {
                null
            } else {
                File(cacheDir, "apk")
            }
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * The file name is always app.apk, so each download replaces the previous one; the result is
     * null only when neither a configured nor a default directory is available.
     */
    private fun getApkStorageFile(): File? {
        var apkStorageDir = apkConfig?.apkStorageDir
        if (apkStorageDir == null) {
            apkStorageDir = getDefaultApkStorageDir()
            if (apkStorageDir == null) {
                return null
            }
        }
        if (!apkStorageDir.exists()) {
            apkStorageDir.mkdirs()
        }
        return File(apkStorageDir, "app.apk")
    }

    private fun getOkHttpClient(): OkHttpClient {
        if (mOkHttpClient == null) {
            // Every request, both the version check and the download, passes through this
            // interceptor, which rewrites its URL with ApiBaseUrl.toServerUrl.
            mOkHttpClient = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().url(ApiBaseUrl.toServerUrl(it.request().url)).build()) }.build()
        }
        return mOkHttpClient!!
    }

    @Throws(IOException::class)
    private fun parseVersion(response: Response) {
        // Cleared first so that any outcome below, including a thrown exception, allows the next
        // check.
        isChecking = false
        val string = response.body?.string()
        if (string == null) {
            if (ApkUpdateManager.isDebug()) {
                Log.d("apkUpgrade", "parseVersion response content is null")
            }
            errorHint()
            return
        }
        // The interceptor's parser wins; the body is deserialized into apkConfig.dataModel only
        // when onParseData returns null, and that result must implement IApkVersion or the check
        // fails.
        var version: IApkVersion? = apkConfig?.interceptor?.onParseData(string)
        if (version == null) {
            version = apkConfig?.dataModel?.let { string.fromJson(it) } as? IApkVersion
            if (version == null) {
                errorHint()
                if (ApkUpdateManager.isDebug()) {
                    Log.d("apkUpgrade", "parseVersion dataModel is not IApkVersion")
                }
                return
            }
        }
        versionBo = version
        val localVersion = appContext.getAppVersionCode()
        if (ApkUpdateManager.isDebug()) {
            Log.d("apkUpgrade", "parseVersion versionCode=${version.versionCode} localVersion=$localVersion")
        }
        if (isGainVersion) {
            if (ApkUpdateManager.isDebug()) {
                Log.d("apkUpgrade", "parseVersion isGainVersion=$isGainVersion")
            }
        } else if (version.versionCode > localVersion) {
            showUpgradeDialog(appContext, version)
        } else {
            if (ApkUpdateManager.isDebug()) {
                Log.d("apkUpgrade", "parseVersion is not upgrade")
            }
            errorHint(R.string.apk_latest_version)
        }
    }

    override fun onCheck(context: Context) {
        // A second call while a request is still pending only shows the checking hint and enqueues
        // nothing.
        if (isChecking) {
            errorHint(R.string.apk_checking)
            return
        }
        isChecking = true
        val apkConfig = this.apkConfig
        if (apkConfig == null) {
            if (ApkUpdateManager.isDebug()) {
                Log.d("apkUpgrade", "onCheck apkConfig is null")
            }
            isChecking = false
            errorHint()
            return
        }
        val builder = Request.Builder()
        val versionUrl = apkConfig.versionUrl
        if (versionUrl.isNullOrEmpty()) {
            if (ApkUpdateManager.isDebug()) {
                Log.d("apkUpgrade", "onCheck versionUrl is null")
            }
            isChecking = false
            errorHint()
            return
        }
        // The comparison is exact and case-sensitive; any other value, including null, sends a
        // GET.
        if (apkConfig.requestMethod == "POST") {
            if (versionUrl.isNotEmpty()) {
                builder.url(versionUrl)
            }
            // Each parameter value is sent through toString() and encoded with the platform
            // default charset.
            val formBodyBuilder = FormBody.Builder(Charset.defaultCharset())
            apkConfig.requestParams?.forEach {
                formBodyBuilder.add(it.key, it.value.toString())
            }
            builder.post(formBodyBuilder.build())
        } else {
            if (versionUrl.isNotEmpty()) {
                // Append the request params to the url as a query string
                val stringBuilder = StringBuilder()
                apkConfig.requestParams?.keys?.forEachIndexed { index, s ->
                    if (index != 0) {
                        stringBuilder.append("&")
                    }
                    stringBuilder.append("$s=${apkConfig.requestParams?.get(s)}")
                }
                // Example: params {a=1, b=2} make "a=1&b=2", so "/check" becomes "/check?a=1&b=2"
                // and "/check?v=3" becomes "/check?v=3&a=1&b=2".
                val url = when {
                    !versionUrl.contains("?") -> {
                        "$versionUrl?$stringBuilder"
                    }
                    !versionUrl.contains("&") -> {
                        "$versionUrl&$stringBuilder"
                    }
                    else -> {
                        "$versionUrl&$stringBuilder"
                    }
                }
                builder.url(url)
            }
            builder.get()
        }
        // Stored before enqueueing because the callbacks and a later onDownload use it.
        appContext = context
        if (ApkUpdateManager.isDebug()) {
            Log.d("apkUpgrade", "onCheck version info request start")
        }
        // This object receives the result through onFailure or onResponse on an OkHttp background
        // thread.
        getOkHttpClient().newCall(builder.build()).enqueue(this)
        if (ApkUpdateManager.isDebug()) {
            Log.d("apkUpgrade", "onCheck version info request end")
        }
    }

    override fun onDownload(apkVersion: IApkVersion?, callback: IApkUpdater.DownloadCallback) {
        // The version's own download URL takes precedence over the configured one; when both are
        // missing or empty, onFail fires and onStart never does.
        val downloadUrl = apkVersion?.apkDownloadUrl ?: apkConfig?.apkDownloadUrl
        if (downloadUrl.isNullOrEmpty()) {
            callback.onFail()
            return
        }
        callback.onStart()
        val builder = Request.Builder()
        val request = builder.url(downloadUrl)
            .get()
            .build()
        // The target file is resolved now, using the context stored by the last onCheck.
        getOkHttpClient().newCall(request)
            .enqueue(DownloadCallbackImpl(appContext, getApkStorageFile(), callback))
    }

    /**
     * This runs on the network thread, so the state reset and the toast are posted to the UI
     * thread.
     */
    override fun onFailure(call: Call, e: IOException) {
        if (ApkUpdateManager.isDebug()) {
            Log.d("apkUpgrade", "onFailure isChecking=$isChecking error=${e.message}")
        }
        postToUi {
            isChecking = false
            errorHint()
        }
    }

    override fun onResponse(call: Call, response: Response) {
        if (ApkUpdateManager.isDebug()) {
            Log.d("apkUpgrade", "onResponse isChecking=$isChecking response code=${response.code} isSuccessful=${response.isSuccessful}")
        }
        val bufferedResponse = try {
            // Copies the whole body into memory and closes the original response, so parseVersion
            // can still read it later on the UI thread.
            response.use { it.newBuilder().body(it.peekBody(Long.MAX_VALUE)).build() }
        } catch (e: IOException) {
            // A failure while reading the body is handled the same way as a network failure.
            onFailure(call, e)
            return
        }
        postToUi {
            try {
                parseVersion(bufferedResponse)
            } catch (e: Exception) {
                errorHint()
                if (ApkUpdateManager.isDebug()) {
                    Log.d("apkUpgrade", "onResponse parse content fail error=${e.message}")
                }
            }
        }
    }

    /**
     * Writes the download body to apkStorageFile on OkHttp's thread and posts every callback to
     * the UI thread.
     */
    class DownloadCallbackImpl(
        private var context: Context?,
        private var apkStorageFile: File?,
        private var callback: IApkUpdater.DownloadCallback
    ) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            postToUi {
                callback.onFail()
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // Any status outside 2xx closes the response and reports failure without touching the
            // existing file.
            if (!response.isSuccessful) {
                response.close()
                postToUi {
                    callback.onFail()
                }
                return
            }
            // Removes the previous download before writing the new one.
            apkStorageFile?.let {
                if (it.exists()) {
                    it.delete()
                }
            }
            val responseBody = response.body ?: return
            // All three values come from the body's content length: maxUnitDivisor sets the bytes
            // per progress step, and bitUnit is the final progress value.
            val bitUnit = responseBody.contentLength().autoBitUnit()
            val maxUnitDivisor = responseBody.contentLength().getMaxUnitDivisor()
            val maxUnit = maxUnitDivisor.getMaxUnit()
            postToUi {
                callback.onProgress(0, bitUnit, maxUnit)
            }
            try {
                FileOutputStream(apkStorageFile).use { outputStream ->
                    responseBody.byteStream().use { inputStream ->
                        val buffer = ByteArray(2048)
                        var tmpLength: Int
                        var tmpTotalLength = 0
                        var i = 0
                        while (inputStream.read(buffer).also { tmpLength = it } != -1) {
                            outputStream.write(buffer, 0, tmpLength)
                            // One progress step for every maxUnitDivisor bytes written
                            if (tmpTotalLength < maxUnitDivisor) {
                                // Example: with a divisor of 4096 and full 2048-byte reads, the
                                // total reaches 2048 and then 4096, and the third read emits step
                                // 1 and restarts the count at 2048.
                                tmpTotalLength += tmpLength
                            } else {
                                i++
                                postToUi {
                                    callback.onProgress(i, bitUnit, maxUnit)
                                }
                                tmpTotalLength = tmpLength
                            }
                        }
                    }
                }
                // After the stream ends, progress is forced to its maximum, success is reported,
                // and installation starts with the stored context.
                postToUi {
                    callback.onProgress(bitUnit, bitUnit, maxUnit)
                    callback.onSuccess()

                    context.installApk(apkStorageFile)
                }
            } catch (e: Exception) {
                postToUi {
                    callback.onFail()
                }
            }
        }

    }
}
