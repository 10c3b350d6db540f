/*
 * Makes a window draw edge to edge. On API 28+ content extends into display cutouts, both system
 * bars become transparent, and the navigation bar is hidden in immersive mode. A null window is
 * ignored.
 */
package com.zallenex.android.common.utils

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

fun Window?.setStatueBarBottomBarTranslucent() {
    if (this == null) {
        return
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        attributes?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    // Assigning here replaces any systemUiVisibility flags set before.
    decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
            )
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = Color.TRANSPARENT
    navigationBarColor = Color.TRANSPARENT
}
