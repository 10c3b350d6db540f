/*
 * Reads wind-dry and noise-reduction settings from a BLE device, exposes them as LiveData for the
 * screen, and writes user changes back. requestDefaultInfo queues command 43 (only when wind-dry
 * is supported) and command 41 in one chain, with a progress dialog that closes when the chain
 * ends. The 41 reply is split into noise and thorough parameter objects whose raw gains are turned
 * into decibels, and params points at whichever of the two the selected tab shows. Dial and
 * seek-bar edits change those same objects in place, then setNoiseReductionData turns decibels
 * back into raw gains and sends command 42.
 */
package iot.everlong.tws.custom

import android.app.Activity
import android.view.View
import android.widget.SeekBar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.wandersnail.commons.util.ToastUtils

import com.zallenex.android.ulog.ULog

import iot.everlong.tws.ble.BleMessage

import iot.everlong.tws.R
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.custom.model.NoiseParams
import iot.everlong.tws.custom.model.NoiseReductionBaseBo
import iot.everlong.tws.custom.model.NoiseReductionBo
import iot.everlong.tws.custom.model.Params
import iot.everlong.tws.custom.model.ThoroughParams
import iot.everlong.tws.custom.view.CircleControlView
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.ByteConverter
import iot.everlong.tws.tool.DisposableMessageReceiver
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.globalViewModel
import iot.everlong.tws.tool.sendCmdWithTimeout

import kotlin.math.log10
import kotlin.math.pow

import iot.everlong.tws.tool.readInt8
import iot.everlong.tws.tool.toBytesArray

class CustomViewModel : ViewModel() {

    /**
     * Lazily built on first use; index 0 is the noise tab, which matches setSelectedTab treating
     * position 0 as noise.
     */
    private val tabDataList: ArrayList<String> by lazy {
        arrayListOf(getString(R.string.tab_noise), getString(R.string.tab_thorough))
    }

    val windDrySwitch: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    /**
     * Holds a View visibility constant; it starts hidden until requestWindDryData checks device
     * support.
     */
    val windDryStatue: MutableLiveData<Int> by lazy {
        MutableLiveData(View.GONE)
    }

    val noiseTabList: MutableLiveData<ArrayList<String>> by lazy {
        MutableLiveData()
    }

    /**
     * Seek-bar position, which is the fade time minus the device minimum; fadeInFadeOut below
     * holds the absolute time.
     */
    val fadeInFadeOutProgress: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val fadeInFadeOut: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val noiseReduction: MutableLiveData<NoiseReductionBo> by lazy {
        MutableLiveData()
    }

    /**
     * Points at the same object held in noiseParams or thoroughParams, so an in-place edit through
     * either one is seen through the other.
     */
    val params: MutableLiveData<Params> by lazy {
        MutableLiveData()
    }

    private val noiseParams: MutableLiveData<NoiseParams> by lazy {
        MutableLiveData()
    }

    private val thoroughParams: MutableLiveData<ThoroughParams> by lazy {
        MutableLiveData()
    }

    fun setTabDataList() {
        noiseTabList.value = tabDataList
    }

    /**
     * 设置风干
     */
    fun setWindDryData(value: Int) {
        // Sends the value as a single byte on command 44; the third argument is the failure text,
        // and the switch LiveData changes only after the device answers.
        sendCmdWithTimeout(
            "44",
            byteArrayOf(ByteConverter.stringToByte(value.toString())),
            getString(R.string.setting_fail)
        ) {
            windDrySwitch.postValue(value)
        }
    }

    private fun requestWindDryData(sendChain: CommandSendChain) {
        val supportFuncBo = globalViewModel.supportFunc.value
        val isSupport = supportFuncBo?.funcBo?.isOpenWindDry ?: false
        // Uses setValue, so this must run on the main thread, while the reply callbacks use
        // postValue, which works from any thread.
        windDryStatue.value = if (isSupport) View.VISIBLE else View.GONE
        if (isSupport) {
            sendChain.add("43") { success, message ->
                if (success) {
                    // Takes the first payload byte as a signed value; with no reply data this
                    // posts null.
                    windDrySwitch.postValue(message?.byteData?.readInt8())
                }
            }
        }
    }

    /**
     * 获取降噪信息
     */
    private fun gainNoiseReductionData(sendChain: CommandSendChain) {
        sendChain.add("41") { success, message ->
            if (success) {
                // The settings are read from the decoded object, never from raw bytes.
                val bo = NoiseReductionBo.createFromByteArray(message?.byteData)


                val noiseParams = NoiseParams().apply {
                    max = bo.noiseGainMax
                    min = bo.noiseGainMin
                    default = bo.noiseGainDefault
                    leftGain = toDb(bo.noiseLeftGain)
                    rightGain = toDb(bo.noiseRightGain)
                }
                this.noiseParams.postValue(noiseParams)

                val thoroughParams = ThoroughParams().apply {
                    max = bo.thoroughGainMax
                    min = bo.thoroughGainMin
                    default = bo.thoroughGainDefault
                    leftGain = toDb(bo.thoroughLeftGain)
                    rightGain = toDb(bo.thoroughRightGain)
                }
                this.thoroughParams.postValue(thoroughParams)

                noiseReduction.postValue(bo)
                // Example: a minimum of 100 and a current time of 300 put the seek bar at 200.
                fadeInFadeOutProgress.postValue(bo.fadeInFadeOutTime - bo.fadeInFadeOutMinTime)
                fadeInFadeOut.postValue(bo.fadeInFadeOutTime.toInt())
            } else {
                ToastUtils.showShort(R.string.balance_load_data_fail)
            }
        }
    }

    /**
     * The dialog stays up until every queued command has finished, because it is dismissed only in
     * the chain's completion callback.
     */
    fun requestDefaultInfo(context: Activity) {
        HintDialog.show(context)
        CommandSendChain.builder().apply {
            requestWindDryData(this)
            gainNoiseReductionData(this)
        }.send {
            HintDialog.dismiss()
        }
    }

    /**
     * Treats 512 as 0 dB, so 1024 gives about +6.02 and 256 about -6.02; null gives 0 dB.
     */
    private fun toDb(value: Int?): Float =
        if (value != null) (20 * log10(1.0 * value / 512)).toFloat() else 0f

    /**
     * The inverse of toDb: 0 dB gives 512 and -6.02 gives about 256. Because toInt truncates, a
     * value that makes the trip through decibels can come back one lower, and null gives 0.
     */
    private fun toNormal(value: Float?): Int =
        if (value != null) (512 * 10.0.pow(value / 20.0)).toInt() else 0

    private fun <T> getValueNotNull(value: T?, defaultValue: T): T {
        return value ?: defaultValue
    }

    /**
     * Resets the fade time and only the gains of the tab now shown, then sends with isDefault so
     * that tab's raw default goes out with no decibel round trip.
     */
    fun reverseDefaultData() {
        //恢复淡入淡出的默认值
        val fadeInFadeOutDefaultTime: Short = noiseReduction.value?.fadeInFadeOutDefaultTime ?: 0
        val fadeInFadeOutMinTime: Short = noiseReduction.value?.fadeInFadeOutMinTime ?: 0

        fadeInFadeOutProgress.value = fadeInFadeOutDefaultTime - fadeInFadeOutMinTime
        fadeInFadeOut.value = fadeInFadeOutDefaultTime.toInt()


        //恢复噪音或透传增益的参数
        if (params.value is NoiseParams) {
            val defaultValue = toDb(noiseParams.value?.default)
            noiseParams.value?.apply {
                leftGain = defaultValue
                rightGain = defaultValue
            }
            // The object was already changed in place; assigning it again makes params observers
            // redraw.
            params.value = noiseParams.value
        } else {
            val defaultValue = toDb(thoroughParams.value?.default)
            thoroughParams.value?.apply {
                leftGain = defaultValue
                rightGain = defaultValue
            }
            params.value = thoroughParams.value
        }

        setNoiseReductionData(true)
    }

    /**
     * Each view's tag must hold a Params for the tab it shows; while the tag is null, changes are
     * ignored.
     */
    fun setLeftRightEarChangeListener(
        leftEarView: CircleControlView, rightEarView: CircleControlView
    ) {
        leftEarView.setOnValueChangeListener(object : CircleControlView.OnValueChangeListener {
            override fun onChange(value: Float) {
                val params = leftEarView.tag ?: return
                setParamValue(params as Params, value, true)
            }

        })

        rightEarView.setOnValueChangeListener(object : CircleControlView.OnValueChangeListener {
            override fun onChange(value: Float) {
                val params = rightEarView.tag ?: return
                setParamValue(params as Params, value)
            }

        })
    }

    /**
     * Chooses noise or thorough by the type of the argument, not by params.value. If that object
     * has not been loaded yet, apply is skipped and the value stays null.
     */
    internal fun setParamValue(params: Params, value: Float, isLeft: Boolean = false) {
        if (params is NoiseParams) {
            noiseParams.value = noiseParams.value?.apply {
                if (isLeft) {
                    leftGain = value
                } else {
                    rightGain = value
                }
            }
        } else {
            thoroughParams.value = thoroughParams.value?.apply {
                if (isLeft) {
                    leftGain = value
                } else {
                    rightGain = value
                }
            }
        }

        setNoiseReductionData()
    }

    /**
     * Both the noise and the thorough gains go out in one command 42 packet, so the tab that is
     * not shown sends its current values as well.
     */
    fun setNoiseReductionData(isDefault: Boolean = false) {
        val isNoise = params.value is NoiseParams

        val bo = NoiseReductionBaseBo()
        // With isDefault the device default fade time is sent; otherwise the absolute time kept in
        // fadeInFadeOut is sent.
        bo.fadeInFadeOutTime = if (isDefault) {
            getValueNotNull(noiseReduction.value?.fadeInFadeOutDefaultTime, 0.toShort())
        } else {
            getValueNotNull(fadeInFadeOut.value, 0).toShort()
        }

        // The raw default is used only for the mode shown when isDefault is set; every other gain
        // goes through toNormal.
        bo.noiseLeftGain = if (isDefault && isNoise) {
            noiseParams.value?.default ?: 0
        } else {
            toNormal(noiseParams.value?.leftGain)
        }

        bo.noiseRightGain = if (isDefault && isNoise) {
            noiseParams.value?.default ?: 0
        } else {
            toNormal(noiseParams.value?.rightGain)
        }

        bo.thoroughLeftGain = if (isDefault && !isNoise) {
            thoroughParams.value?.default ?: 0
        } else {
            toNormal(thoroughParams.value?.leftGain)
        }

        bo.thoroughRightGain = if (isDefault && !isNoise) {
            thoroughParams.value?.default ?: 0
        } else {
            toNormal(thoroughParams.value?.rightGain)
        }

        ULog.d(
            "======test=====",
            "set noiseLeftGain=${bo.noiseLeftGain} noiseRightGain=${bo.noiseRightGain}"
        )

        setCustomData(
            "42", bo,
            NoiseReductionBaseBo::class.java
        )
    }

    /**
     * The object is serialized with cls and any extra classes. A null or empty result shows an
     * error and sends nothing.
     */
    private fun <T> setCustomData(cmd: String, any: T, cls: Class<T>, vararg clsArray: Class<*>) {
        val byteArray = any.toBytesArray(cls, *clsArray)
        if (byteArray == null || byteArray.isEmpty()) {
            HintDialog.dismiss()
            ToastUtils.showShort(getString(R.string.data_empty_fail))
            return
        }
        BleManager.sendCmdWithReceiver(cmd, byteArray, object : DisposableMessageReceiver {
            override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
                // The receiver runs once per command. The dialog and toast are handled on the main
                // thread, and only the reply path is handled here.
                ThreadPoolUtils.toMain {
                    HintDialog.dismiss()
                    ToastUtils.showShort(getString(R.string.setting_success))
                }
            }
        })
    }

    fun setSelectedTab(position: Int) {
        // Any position other than 0 selects the thorough parameters. postValue applies the change
        // later on the main thread.
        params.postValue(if (position == 0) noiseParams.value else thoroughParams.value)
    }

    fun setFadeInFadeOut(seekBar: SeekBar) {
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Records in the bar's tag whether the latest change came from the user.
                seekBar?.tag = fromUser
                // Progress set from code does not change the fade time, which stops setting
                // progress from the LiveData from echoing back. Example: a minimum of 100 and
                // progress 50 store 150.
                if (fromUser) {
                    //淡入淡出时间更新
                    fadeInFadeOut.value =
                        progress + getValueNotNull(noiseReduction.value?.fadeInFadeOutMinTime, 0.toShort())
                            .toInt()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The command is sent only when the finger lifts, so one drag sends one command 42.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                setNoiseReductionData()
            }

        })
    }
}
