/*
 * Backs a pressure-sensing sensitivity screen with a left and a right value. onCreated must run
 * first: it reads the SettingFuncModel from the intent, and without it the other methods send
 * nothing useful (requestData does nothing at all). requestData asks the device for the current
 * settings over BLE and publishes them. setReverseDefaultData and setPressureData both pass
 * through doPressureData, which writes the current left/right values back to the device.
 */
package iot.everlong.tws.pressure

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.func.FuncModel
import iot.everlong.tws.pressure.model.SettingFuncModel
import iot.everlong.tws.tool.DisposableMessageReceiver
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.tool.toBytes

/**
 * 压力感应-灵敏度
 */
class PSensitiveViewModel : AbstractViewModel() {

    private var funcModel: SettingFuncModel? = null

    val titleLiveData by lazy { MutableLiveData<String>() }

    val func1DesLiveData by lazy { MutableLiveData<String>() }

    val func2DesLiveData by lazy { MutableLiveData<String>() }

    val leftProgress by lazy { MutableLiveData<Int>() }

    val rightProgress by lazy { MutableLiveData<Int>() }

    val leftCurrent by lazy { MutableLiveData<Int>() }

    val rightCurrent by lazy { MutableLiveData<Int>() }

    val pressureData by lazy { MutableLiveData<SettingFuncModel.SettingFunc>() }

    /**
     * Builds the payload as left then right, each as a short converted to bytes; a null value is
     * skipped, so the payload shrinks. action gets 0 for the pending dialog text, 1 on success and
     * -1 on failure, and returns the message to show.
     */
    private fun doPressureData(view: View, action: (Int) -> String) {
        //需要发送的数据
        val sendData = ArrayList<Byte>()
        //left
        leftCurrent.value?.toShort()?.toBytes()?.toList()?.let { sendData.addAll(it) }
        //right
        rightCurrent.value?.toShort()?.toBytes()?.toList()?.let { sendData.addAll(it) }
        // The dialog stays up until the command callback dismisses it, whatever the result.
        HintDialog.show(view, action(0))
        //发送指令
        CommandSendChain.builder()
            //发送压力感应设置指令
            .add(funcModel?.setDataCmd(), sendData.toByteArray()) { success, message ->
                HintDialog.dismiss()
                val mIsSuccess = if (success) 1 else -1
                globalViewModel.toastHint.value = action(mIsSuccess)
            }.send()
    }

    override fun onCreated(context: Context, intent: Intent) {
        funcModel = with(FuncModel) { intent.getFuncModel<SettingFuncModel>() }
        funcModel?.let {
            titleLiveData.value = it.title
            func1DesLiveData.value = it.func1Des()
            func2DesLiveData.value = it.func2Des()
        }
    }

    /**
     * Sends the read command and parses the reply with the model. postValue is used so the
     * receiver callback can update the LiveData from any thread.
     */
    fun requestData() {
        funcModel?.gainDataCmd()?.let { cmd ->
            BleManager.sendCmdWithReceiver(cmd, object : DisposableMessageReceiver {
                override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
                    funcModel?.createFromByteArray(message?.byteData)?.also {
                        ULog.d(TAG, "requestData=$it")
                        pressureData.postValue(it)
                        // Progress is the offset from the minimum, e.g. current 7 with min 2 gives
                        // progress 5.
                        leftProgress.postValue(it.func1Current - it.func1Min)
                        rightProgress.postValue(it.func2Current - it.func2Min)
                        leftCurrent.postValue(it.func1Current)
                        rightCurrent.postValue(it.func2Current)
                    }
                }
            })
        }
    }

    /**
     * Resets both sides to their defaults. Any field falls back to 0 if no data has been received
     * yet.
     */
    fun setReverseDefaultData(view: View) {
        val leftCurrentDef = pressureData.value?.func1Default ?: 0
        val rightCurrentDef = pressureData.value?.func2Default ?: 0
        val leftMin = pressureData.value?.func1Min ?: 0
        val rightMin = pressureData.value?.func2Min ?: 0
        // These use value, not postValue, so leftCurrent and rightCurrent are already updated when
        // doPressureData reads them.
        leftCurrent.value = leftCurrentDef
        rightCurrent.value = rightCurrentDef
        leftProgress.value = leftCurrentDef - leftMin
        rightProgress.value = rightCurrentDef - rightMin
        doPressureData(view) {
            when (it) {
                0 -> getString(R.string.balance_recover)
                1 -> getString(R.string.reverse_default_success)
                else -> getString(R.string.reverse_default_fail)
            }
        }
    }

    /**
     * Sends whatever leftCurrent and rightCurrent hold at this moment.
     */
    fun setPressureData(view: View) {
        doPressureData(view) {
            when (it) {
                0 -> getString(R.string.balance_setting)
                1 -> getString(R.string.setting_success)
                else -> getString(R.string.setting_fail)
            }
        }
    }


    companion object {
        private const val TAG = "PSensitiveViewModel"
    }
}
