/*
 * Picks this app's version record out of a JSON config whose top level maps app names to version
 * records.
 */
package iot.everlong.tws.upgrade.apk

import com.google.gson.reflect.TypeToken
import com.zallenex.android.apk.updater.bo.DefaultApkVersionBo
import com.zallenex.android.apk.updater.bo.IApkVersion
import com.zallenex.android.apk.updater.interceptor.InterceptorAdapter
import com.zallenex.android.apk.updater.utils.fromJson
import iot.everlong.tws.tool.getGlobalViewModel

class DefaultUpgradeInterceptor: InterceptorAdapter() {
    override fun onParseData(content: String): IApkVersion? {
        val typeToken = object : TypeToken<Map<String, DefaultApkVersionBo>>() {}
        val allAppVersions = content.fromJson<Map<String, DefaultApkVersionBo>>(typeToken)
        // Gives null if parsing yields null, no app type is set, or its name has no entry.
        return allAppVersions?.get(getGlobalViewModel().appType.value?.appName)
    }
}
