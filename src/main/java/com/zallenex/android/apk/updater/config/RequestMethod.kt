/*
 * Source-retained annotation marking a string that should hold one of the request method constants
 * below.
 */
package com.zallenex.android.apk.updater.config

/**
 * describe: 动态约束点位
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class RequestMethod {
    companion object {
        const val GET = "GET"
        const val POST = "POST"
    }
}
