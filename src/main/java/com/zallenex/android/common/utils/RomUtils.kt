/*
 * Classifies the ROM from manufacturer and display strings, and checks the API level for light
 * status bar support.
 */
package com.zallenex.android.common.utils

import android.os.Build

/**
 * The phone's ROM family, for the status bar helpers: 1 MIUI, 2 Flyme, 3 any other.
 */
object RomUtils {
    fun getRomType(): Int {
        // orEmpty covers a null field and lowercase makes matching case-insensitive. The maker
        // check comes first, so a device matching both checks gets 1.
        val maker = Build.MANUFACTURER.orEmpty().lowercase()
        return when {
            maker.contains("xiaomi") -> 1
            maker.contains("meizu") || Build.DISPLAY.orEmpty().lowercase().contains("flyme") -> 2
            else -> 3
        }
    }

    /** Light (dark-icon) status bars exist from Android 6.0. */
    fun isSupportLightStatusBarMode(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
