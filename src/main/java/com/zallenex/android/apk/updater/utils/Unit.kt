/*
 * Source-only string constraint listing the unit names getMaxUnit returns, so lint can check
 * annotated String values.
 */
package com.zallenex.android.apk.updater.utils

import androidx.annotation.StringDef

/**
 * "B","KB","MB","GB"
 */
@StringDef(Unit.B, Unit.KB, Unit.MB, Unit.GB)
@Retention(AnnotationRetention.SOURCE)
annotation class Unit {
    companion object {
        const val B = "B"
        const val KB = "KB"
        const val MB = "MB"
        const val GB = "GB"
    }
}
