/*
 * Tracks whether the AI feature on the connected Bluetooth device is active, and gives the UI the
 * activation time and a loading flag. When the view is created it queries the device. A reply that
 * starts with "active:" yields the time after the first colon; any other reply yields an empty
 * string. Activation sends "active:" plus TimeTool.getToday(). On success it stores that same
 * string locally and posts the time. Both requests stop with a toast when no device is connected,
 * and they show loading until the reply arrives.
 */
package iot.everlong.tws.more

import android.content.Context
import android.os.Bundle

import cn.wandersnail.commons.util.ToastUtils

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.zallenex.android.common.utils.toTimeMillis
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog

import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.tool.AiUseHelper
import iot.everlong.tws.tool.TimeTool

import iot.everlong.tws.tool.tryCatch

class AiActiveViewModel : AbstractViewModel() {

    val activationTimeLiveData: UnPeekLiveData<String> by lazy { UnPeekLiveData<String>() }

    val loadingLiveData: UnPeekLiveData<Boolean> by lazy { UnPeekLiveData<Boolean>() }

    /**
     * 查询激活状态
     */
    private fun getActivationStatus() {
        if (!BleManager.isConnected()) {
            ToastUtils.showShort(R.string.work_device_not_connect)
            return
        }
        // Set directly before sending; the callback clears it with postValue whether or not the
        // command succeeded.
        loadingLiveData.value = true
        CommandSendChain.builder().add("03") { success, message ->
            loadingLiveData.postValue(false)
            if (success){
                ULog.d(TAG, "获取激活时间信息: ${message?.info}")
                processActivationInfo(message?.info)
            }
        }.send()
    }

    /**
     * An empty string stands for not activated. "active:X" posts "X", but "active:a:b" posts only
     * "a", because split cuts at every colon.
     */
    private fun processActivationInfo(info: String?){
        if (info.isNullOrEmpty()) {
            activationTimeLiveData.postValue("")
            return
        }
        if (info.startsWith(ACTIVE_SUFFIX)){
            val time = info.split(SLICE).getOrNull(1)
            activationTimeLiveData.postValue(time)
        }else{
            activationTimeLiveData.postValue("")
        }
    }

    /**
     * 激活ai功能
     */
    fun activateAiFunction() {
        if (!BleManager.isConnected()) {
            ToastUtils.showShort(R.string.work_device_not_connect)
            return
        }
        loadingLiveData.value = true

        val time = TimeTool.getToday()
        val data = "$ACTIVE_SUFFIX$time"
        CommandSendChain.builder().add("14",data.toByteArray()) { success, message ->
            loadingLiveData.postValue(false)
            if (success){
                // 激活成功，记录本地
                ToastUtils.showShort(R.string.setting_success)
                // Stores the full "active:<time>" string, which is the form getAiActiveTime
                // parses.
                AiUseHelper.setAiActiveTime(data)
                activationTimeLiveData.postValue(time)
            }else{
                ToastUtils.showShort(R.string.setting_fail)
            }
        }.send()
    }

    override fun onViewCreated(context: Context, args: Bundle?, isFragment: Boolean) {
        getActivationStatus()
    }

    companion object {
        const val ACTIVE_SUFFIX = "active:"

        private const val SLICE = ":"

        private const val TAG = "AiActiveViewModel"

        // expects "active:<time>"
        fun String?.getAiActiveTime():Long{
            if (this == null) return 0L
            return tryCatch (0L){
                split(SLICE).getOrNull(1)?.toTimeMillis() ?: 0L
            }
        }
    }
}
