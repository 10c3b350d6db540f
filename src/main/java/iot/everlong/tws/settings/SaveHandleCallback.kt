/*
 * Usable as a plain no-argument function, so it can be passed wherever a () -> Unit finish step is
 * expected.
 */
package iot.everlong.tws.settings

import android.app.Activity
import cn.wandersnail.commons.util.ToastUtils
import iot.everlong.tws.R
import iot.everlong.tws.dialog.HintDialog
import java.lang.ref.WeakReference

/**
 * Finish callback of a serial-number save chain: closes the "saving" dialog and reports the save,
 * unless the screen that started it has gone.
 */
class SaveHandleCallback(context: Activity) : () -> Unit {
    private val contextRef = WeakReference(context)

    override fun invoke() {
        // Closed before the activity check, so the dialog goes away even when the screen has gone.
        HintDialog.dismiss()
        val activity = contextRef.get() ?: return
        if (!activity.isFinishing) ToastUtils.showShort(R.string.setting_success)
    }
}
