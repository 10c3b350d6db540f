/*
 * Launches an activity by passing the launch to checkTwsConnected as a callback. A null context
 * returns at once.
 */
@file:JvmName("ContextUtilsKt")

package iot.everlong.tws.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zallenex.android.common.utils.launch

@JvmOverloads
fun <T : Activity> Context?.launchWithTwsStatue(
    targetActivityClass: Class<T>,
    dataAction: (Intent.() -> Unit)? = null
) {
    this ?: return
    checkTwsConnected {
        this@launchWithTwsStatue.launch(targetActivityClass, dataAction)
    }
}
