/*
 * Binds the device-status module, which has a device image and a connection-state label. A full
 * bind sets both from a DeviceStatueModel. A payload bind checks two keys on their own, so a
 * single update can refresh the icon, the label or both. Each payload bind logs the payload list
 * and the model under TAG.
 */
package iot.everlong.tws.main.view.binder.v2

import android.widget.ImageView
import android.widget.TextView
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.safeLoadImage
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ViewHomeModuleDeviceStatueBinding
import iot.everlong.tws.main.model.DeviceStatueModel
import iot.everlong.tws.main.model.ModuleModel

class DeviceStatueModuleViewBinder :
    AbstractViewBinder<ViewHomeModuleDeviceStatueBinding, ModuleModel>() {

    override fun ViewHomeModuleDeviceStatueBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int
    ) {
        val tempData = data as? DeviceStatueModel ?: return
        deviceIconIv.loadDeviceIcon(tempData.deviceIcon)
        deviceConnectStateTv.updateDeviceStatue(tempData.deviceStatue)
    }

    override fun ViewHomeModuleDeviceStatueBinding.onBindViewHolder(
        data: ModuleModel,
        position: Int,
        payloads: List<Any>
    ) {
        // Logs before the type check, so payloads for items that are not a DeviceStatueModel are
        // still recorded.
        ULog.d(TAG, "payloads=$payloads")
        val tempData = data as? DeviceStatueModel ?: return
        ULog.d(TAG, "tempData=$tempData")
        // The two checks are separate ifs, so a payload list holding both UPDATE_DEVICE_ICON and
        // UPDATE_DEVICE_CONNECTED_STATUE updates both views.
        if (payloads.contains(UPDATE_DEVICE_ICON)) {
            deviceIconIv.loadDeviceIcon(tempData.deviceIcon)
        }
        if (payloads.contains(UPDATE_DEVICE_CONNECTED_STATUE)) {
            deviceConnectStateTv.updateDeviceStatue(tempData.deviceStatue)
        }
    }

    private fun ImageView.loadDeviceIcon(
        iconUrl: String?
    ) {
        // A null or missing URL is passed straight to safeLoadImage along with the default device
        // mipmap.
        safeLoadImage(iconUrl, R.mipmap.work_ic_default_device)
    }

    private fun TextView.updateDeviceStatue(
        deviceStatue: Int
    ) {
        // Three known states each map to their own string. Any other integer shows the
        // connection-failed text.
        text = when (deviceStatue) {
            DeviceStatueModel.DEVICE_CONNECTED -> R.string.work_connected.idToString()
            DeviceStatueModel.DEVICE_CONNECTING -> R.string.work_connecting.idToString()
            DeviceStatueModel.DEVICE_UNCONNECTED -> R.string.work_unconnected.idToString()
            else -> R.string.work_connected_fail.idToString()
        }
    }

    override fun getViewType() = ModuleModel.MODULE_TYPE_DEVICE_STATUE

    companion object {
        private const val TAG = "DeviceStatueModuleViewBinder"
        const val UPDATE_DEVICE_ICON = "deviceIcon"
        const val UPDATE_DEVICE_CONNECTED_STATUE = "deviceConnectedStatue"
    }
}
