/*
 * Wraps an IApkUpdater and forwards all its members to it by Kotlin class delegation.
 */
package com.zallenex.android.apk.updater.upgrade

class ApkUpdaterDecorator(apkUpdater: IApkUpdater) : IApkUpdater by apkUpdater
