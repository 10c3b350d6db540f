package iot.everlong.tws.settings

import android.app.Activity
import cn.wandersnail.commons.util.ToastUtils
import iot.everlong.tws.R
import iot.everlong.tws.dialog.HintDialog

/**
 * Finish callback of a chain of save commands: closes the saving dialog and says the setting was
 * saved.
 */
class SaveHandleCallback(private val context: Activity) : () -> Unit {
    override fun invoke() {
        context.runOnUiThread {
            HintDialog.dismiss()
            ToastUtils.showShort(R.string.setting_success)
        }
    }
}
