/*
 * Implements both Interceptor hooks as no-ops: parsing yields null and failures return false, so
 * subclasses override only what they need.
 */
package com.zallenex.android.apk.updater.interceptor

import com.zallenex.android.apk.updater.bo.IApkVersion

abstract class InterceptorAdapter : Interceptor {

    override fun onParseData(content: String): IApkVersion? {
        return null
    }

    override fun onFail(hintResId: Int): Boolean {
        return false
    }
}
