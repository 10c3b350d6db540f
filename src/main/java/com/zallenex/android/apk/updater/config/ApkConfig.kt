/*
 * Collects the settings for the apk update check through a fluent Builder whose setters each store
 * one value and return the same Builder, so calls chain in any order. build hands the Builder to
 * ApkConfig, whose constructor reads every property once. Both classes implement IApkConfig. The
 * Builder's defaults are a GET request, DefaultApkVersionBo as the data model, debug logging off,
 * and null for everything else. setRequestArgs replaces whatever addRequestArgs has added so far.
 */
package com.zallenex.android.apk.updater.config

import androidx.viewbinding.ViewBinding

import com.zallenex.android.apk.updater.bo.DefaultApkVersionBo
import com.zallenex.android.apk.updater.bo.IApkVersion
import com.zallenex.android.apk.updater.dialog.AbstractApkUpdateDialogStyle
import com.zallenex.android.apk.updater.interceptor.Interceptor
import com.zallenex.android.apk.updater.upgrade.IApkUpdater

import java.io.File

/**
 * Each property takes the builder's current value at construction, so reassigning a builder
 * property after build leaves this object unchanged.
 */
class ApkConfig(builder: Builder) : IApkConfig {
    override var isDebug: Boolean = builder.isDebug
    override var requestMethod: String? = builder.requestMethod
    override var versionUrl: String? = builder.versionUrl
    override var requestParams: Map<String, Any>? = builder.requestParams
    override var apkDownloadUrl: String? = builder.apkDownloadUrl
    override var dataModel: Class<*> = builder.dataModel
    override var apkStorageDir: File? = builder.apkStorageDir
    override var interceptor: Interceptor? = builder.interceptor
    override var yourApkUpdater: IApkUpdater? = builder.yourApkUpdater
    override var yourApkUpdateDialog: AbstractApkUpdateDialogStyle<*>? = builder.yourApkUpdateDialog

    class Builder : IApkConfig {
        override var requestMethod: String? = "GET"
        override var versionUrl: String? = null
        override var requestParams: Map<String, Any>? = null
        override var apkDownloadUrl: String? = null
        override var dataModel: Class<*> = DefaultApkVersionBo::class.java
        override var apkStorageDir: File? = null
        override var interceptor: Interceptor? = null
        override var yourApkUpdater: IApkUpdater? = null
        override var isDebug = false
        override var yourApkUpdateDialog: AbstractApkUpdateDialogStyle<*>? = null

        fun setUrl(url: String?): Builder {
            versionUrl = url
            return this
        }

        /**
         * RequestMethod has source retention, so nothing at runtime limits which string is stored
         * here.
         */
        fun setMethod(@RequestMethod method: String): Builder {
            requestMethod = method
            return this
        }

        /**
         * Replaces any arguments added earlier with addRequestArgs. A copy is kept, so any map
         * may be given and addRequestArgs can still add to it.
         */
        fun setRequestArgs(args: Map<String, Any>): Builder {
            this.requestParams = HashMap(args)
            return this
        }

        fun addRequestArgs(key: String, value: Any): Builder {
            // The map is created lazily, so the first argument can be added without calling
            // setRequestArgs first.
            if (requestParams == null) {
                requestParams = HashMap()
            }
            (requestParams as HashMap<String, Any>)[key] = value
            return this
        }

        /**
         * The bound accepts only IApkVersion classes; dataModel itself is Class<*>, so this is the
         * only place the type is checked.
         */
        fun <T : IApkVersion?> setModelClass(modelClass: Class<T>): Builder {
            dataModel = modelClass
            return this
        }

        fun setApkDownloadUrl(downloadUrl: String?): Builder {
            apkDownloadUrl = downloadUrl
            return this
        }

        fun setApkStorageDir(apkStorageDir: File): Builder {
            this.apkStorageDir = apkStorageDir
            return this
        }

        fun setDefaultInterceptor(interceptor: Interceptor): Builder {
            this.interceptor = interceptor
            return this
        }

        fun setYourApkUpdater(apkUpdater: IApkUpdater): Builder {
            yourApkUpdater = apkUpdater
            return this
        }

        /**
         * T only constrains this call; the dialog is stored star-projected.
         */
        fun <T : ViewBinding> setApkUpdateDialog(apkUpdateDialog: AbstractApkUpdateDialogStyle<T>): Builder {
            yourApkUpdateDialog = apkUpdateDialog
            return this
        }

        fun setLogDebug(debug: Boolean): Builder {
            this.isDebug = debug
            return this
        }

        fun build(): ApkConfig {
            return ApkConfig(this)
        }
    }
}
