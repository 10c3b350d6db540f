/*
 * Contract for parsing the server response into an IApkVersion and reacting to task failures;
 * onFail defaults to false.
 */
package com.zallenex.android.apk.updater.interceptor

import com.zallenex.android.apk.updater.bo.IApkVersion

interface Interceptor {

    /**
     * 服务端返回的数据解析出IApkVersion对象
     */
    fun onParseData(content: String): IApkVersion?

    /**
     * 任务异常会执行
     */
    fun onFail(hintResId: Int): Boolean {
        return false
    }
}
