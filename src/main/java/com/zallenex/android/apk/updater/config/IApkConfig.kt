package com.zallenex.android.apk.updater.config

import com.zallenex.android.apk.updater.dialog.AbstractApkUpdateDialogStyle
import com.zallenex.android.apk.updater.interceptor.Interceptor
import com.zallenex.android.apk.updater.upgrade.IApkUpdater

import java.io.File

/**
 * Implemented by both ApkConfig and its Builder so both expose the same settings.
 */
interface IApkConfig {
    /**
     * 是否开启抓取数据并打印的日志
     *
     * want to @return: [Boolean]
     */
    var isDebug: Boolean
    /**
     * 获取请求方式
     *
     * want to @return: [String]
     */
    var requestMethod: String?

    /**
     * 获取apk 版本更新的请求地址
     *
     * want to @return: String
     */
    var versionUrl: String?

    /**
     * 请求参数
     *
     * want to @return: Map
     */
    var requestParams: Map<String, Any>?

    /**
     * 获取 apk 的下载地址
     *
     * want to @return: String
     */
    var apkDownloadUrl: String?

    /**
     * apk 版本更新接口返回的业务模型
     *
     * want to @return: Class<?>
     */
    var dataModel: Class<*>

    /**
     * apk 安装包的存储路径
     *
     * want to @return: File
     */
    var apkStorageDir: File?
    /**
     * 自定义拦截 http 请求，透传请求参数。
     *
     * want to @return: [Interceptor]
     */
    var interceptor: Interceptor?

    /**
     * 自定义 apk 下载更新框架
     *
     * want to @return: [IApkUpdater]
     */
    var yourApkUpdater: IApkUpdater?

    /**
     * 自定义更新的弹窗 UI
     *
     * want to @return: [AbstractApkUpdateDialogStyle]
     */
    var yourApkUpdateDialog: AbstractApkUpdateDialogStyle<*>?
}
