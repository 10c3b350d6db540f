/*
 * Keeps LiveData state for the earbud features in step with two sources: BLE messages delivered to
 * the inner receiver, and a support-function byte array parsed by SupportFuncBo.
 * registerDataReceiver must be called with a lifecycle owner. It registers the receiver with
 * MessageReceiverUtils and attaches it as a lifecycle observer, so the receiver unregisters itself
 * on ON_DESTROY. The receiver uses postValue, so messages may arrive on any thread.
 * setSupportFuncInfo uses setValue, so it has to run on the main thread. Switch rows share the one
 * switchObserver, keyed by command strings such as "24", "25", "2a" and "55".
 */
package iot.everlong.tws.main.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.zallenex.android.ulog.ULog

import iot.everlong.tws.ble.BleMessage

import iot.everlong.tws.tool.MessageReceiver
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.globalViewModel

class MainModel {
    companion object {
        private const val TAG: String = "MainModel"
    }

    //DataReceiver
    private val mDataReceiver: MainDataReceiver by lazy { MainDataReceiver() }

    inner class MainDataReceiver : MessageReceiver, LifecycleObserver {
        /**
         * Command codes this receiver subscribes to through getCmdList; each has a branch in
         * onReceived.
         */
        private val mAutoInfoCmdList: ArrayList<String> by lazy {
            arrayListOf("21", "22", "23", "24", "25", "2a")
        }

        private fun setElectricQuantity(info: String?) {
            // For info "80#75" the posted array is ["80","75"]; a null info returns without
            // posting anything.
            val array = info?.split("#")
            if (array == null || array.isEmpty()) return
            electricQuantity.postValue(array.toTypedArray())
        }

        override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
            ULog.d("MainViewModel", "message?.cmd=${message?.cmd} message=${message}")
            // A null message or a command outside the list matches no branch and is ignored.
            when(message?.cmd){
                "21" -> setElectricQuantity(message.info)
                "22" -> noiseReduction.postValue(message.info)
                "23" -> spatialAudio.postValue(message.info)
                "24" -> {   //入耳检测
                    // Only the exact string "01" counts as on; any other info, including null, is
                    // posted as false.
                    val isOpened = message.info == "01"
                    ULog.d("MainViewModel", "earDetection isOpened=${isOpened}")
                    earDetection.postValue(message.info == "01")
                    switchObserver.postValue(SwitchModel("24", checked = isOpened))
                }
                "25" -> {   //游戏低延迟
                    val isOpened = message.info == "01"
                    ULog.d("MainViewModel", "gameLowLatency isOpened=${isOpened}")
                    gameLowLatency.postValue(isOpened)
                    switchObserver.postValue(SwitchModel("25", checked = isOpened))
                }
                "2a" -> {   //Ktv
                    // The KTV state comes from byte 8 of the message rather than from the info
                    // string; a value of 1 means on.
                    val isOpened = message.byteAt(8) == 1
                    ULog.d("SwitchViewBinder", "ktv isOpened=${isOpened}")
                    switchObserver.postValue(SwitchModel("2a", checked = isOpened))
                }
            }

        }

        /**
         * Returns the same list instance on every call.
         */
        override fun getCmdList(): ArrayList<String> = mAutoInfoCmdList

        /**
         * Fires because registerDataReceiver adds this receiver to the owner's lifecycle.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            MessageReceiverUtils.unregisterReceiver(this@MainDataReceiver)
        }
    }

    fun registerDataReceiver(lifecycleOwner: LifecycleOwner){
        // mDataReceiver is lazy, so the first call creates it and later calls pass the same
        // instance.
        MessageReceiverUtils.registerReceiver(mDataReceiver)
        lifecycleOwner.lifecycle.addObserver(mDataReceiver)
    }

    /*******************设备支持功能信息*****************************/
    fun setSupportFuncInfo(byteArray: ByteArray?){
        val supportFuncBo = SupportFuncBo.createFromByteArray(byteArray)
        ULog.d(TAG, "supportFuncBo=${supportFuncBo}")
        globalViewModel.supportFunc.postValue(supportFuncBo)
        // One call pushes several SwitchModels through switchObserver in turn. Active observers
        // receive each one synchronously, but an inactive observer later sees only the last value,
        // the "55" row.
        var switchModel: SwitchModel? = null
        val isSupportGameMode = supportFuncBo.funcBo.isOpenGameMode
        ULog.d("FuncControlViewModel", "gameLowLatency=${isSupportGameMode}")
        // When the feature is unsupported, gameLowLatency is left unchanged and the switch row is
        // sent with isSupport false and checked null.
        if(isSupportGameMode){
            val isOpened = supportFuncBo.gameModeStatue == 1
            gameLowLatency.value = isOpened
            ULog.d("FuncControlViewModel", "gameLowLatency isOpened=${isOpened}")
            switchModel = SwitchModel("25", checked = isOpened)
        }else{
            //控件隐藏
            switchModel = SwitchModel("25", checked = null, isSupport = false)
        }
        switchObserver.value = switchModel

        val isSupportKtv = supportFuncBo.funcBo.isSupportKtv
        ULog.d("FuncControlViewModel", "isSupportKtv=${isSupportKtv}")
        switchModel = if(isSupportKtv){
            val isOpened = supportFuncBo.ktvSwitchStatue ==1
            SwitchModel("2a", checked = isOpened)
        }else{
            SwitchModel("2a", checked = null, isSupport = false)
        }
        switchObserver.value = switchModel

        val isOpenSpaceVideo = supportFuncBo.funcBo.isOpenSpaceVideo
        if (isOpenSpaceVideo){
            // Status 0, 1 and 2 become "00", "01" and "02", the same form that command "23" posts;
            // any other status sets "". When the feature is unsupported, spatialAudio is not
            // touched.
            spatialAudio.value = when(supportFuncBo.spaceVideoStatue){
                0 -> "00"
                1 -> "01"
                2 -> "02"
                else -> ""
            }
        }

        val isOpenWerDetection = supportFuncBo.funcBo.isOpenWearDetection
        if(isOpenWerDetection){
            val isOpened = supportFuncBo.wearDetectionStatue == 1
            earDetection.value = isOpened
            switchModel = SwitchModel("24", checked = isOpened)
        }else{
            //控件隐藏
            switchModel = SwitchModel("24", checked = null, isSupport = false)
        }
        switchObserver.value = switchModel

        val isOpenNoise = supportFuncBo.funcBo.isOpenNoise
        if (isOpenNoise){
            // The same mapping as spatial audio, aligned with the info strings that command "22"
            // posts.
            noiseReduction.value = when(supportFuncBo.noiseStatue){
                0 -> "00"
                1 -> "01"
                2 -> "02"
                else -> ""
            }
        }

        val isSupportVoiceWakeSwitch = supportFuncBo.funcBo.isSupportVoiceWakeSwitch
        // The voice-wake row always starts unchecked; only its support flag comes from the device
        // data.
        switchModel = SwitchModel("55", checked = false, isSupport = isSupportVoiceWakeSwitch)
        switchObserver.value = switchModel
    }

    /**
     * Every field is created lazily on first access. noiseReduction, spatialAudio and popupModel
     * start as "", while the others hold no value until they are set.
     */
    val deviceName: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val macAddress: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    //耳机电量
    val electricQuantity: MutableLiveData<Array<String?>> by lazy {
        MutableLiveData<Array<String?>>()
    }
    //降噪
    val noiseReduction: MutableLiveData<String> by lazy { MutableLiveData<String>("") }
    //空间视频
    val spatialAudio: MutableLiveData<String> by lazy { MutableLiveData<String>("") }
    //入耳检测
    val earDetection: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    //游戏低时延
    val gameLowLatency: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val version: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    //芯片类型
    val chipType: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    //设备连接状态，true已连接，false已断开连接
    val deviceConnectStatue: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    //弹窗提示
    val popupModel: MutableLiveData<String> by lazy { MutableLiveData<String>("") }
    //语音唤醒
    val wakeUpVoice:MutableLiveData<Boolean> by lazy { MutableLiveData(null) }
    //switch model
    val switchObserver: MutableLiveData<SwitchModel> by lazy { MutableLiveData<SwitchModel>() }
}
