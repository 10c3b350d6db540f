/*
 * Drives a screen of three mutually exclusive switches for one device function, described by a
 * FuncControl taken from the Intent. onCreated fills in the title and switch names and shows the
 * cached state. It also registers a receiver for the function's status command and sends command
 * "05"; the reply is parsed into SupportFuncBo, which refreshes both the global supported-function
 * data and the selected switch. Every state update posts at most one of the three flags as true.
 * Tapping an unchecked row sends the function's change command with that row's code as a single
 * byte.
 */
package iot.everlong.tws.control

import android.content.Context
import android.content.Intent
import android.widget.CheckBox
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.ble.CommandSendChain
import iot.everlong.tws.control.func.FuncControl
import iot.everlong.tws.main.model.SupportFuncBo
import iot.everlong.tws.tool.ByteConverter
import iot.everlong.tws.tool.MessageReceiver
import iot.everlong.tws.tool.MessageReceiverUtils
import iot.everlong.tws.tool.getString
import iot.everlong.tws.tool.globalViewModel

class FuncControlViewModel : AbstractViewModel() {

    companion object {
        private const val TAG = "FuncControlViewModel"
        const val SWITCH_0 = "00"
        const val SWITCH_1 = "01"
        const val SWITCH_2 = "02"
        const val SWITCH_NONE = ""
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SourceRetainedMarker

    val switch0Statue by lazy { MutableLiveData<Boolean>() }
    val switch1Statue by lazy { MutableLiveData<Boolean>() }
    val switch2Statue by lazy { MutableLiveData<Boolean>() }

    val title by lazy { MutableLiveData<String>() }
    val switchOneName by lazy { MutableLiveData<String>() }
    val switchTwoName by lazy { MutableLiveData<String>() }
    val switchThreeName by lazy { MutableLiveData<String>() }

    /**
     * Indexed by switch position: more than three names from getSwitchNameList would throw
     * IndexOutOfBoundsException, and fewer leave the later names unset.
     */
    private val switchNameList by lazy { arrayListOf(switchOneName, switchTwoName, switchThreeName) }

    private var funcControl: FuncControl? = null

    private fun initTitleAndSwitchInfo(funcControl: FuncControl) {
        title.value = getString(funcControl.getTitle())
        for ((index, switchName) in funcControl.getSwitchNameList().withIndex()) {
            switchNameList[index].value = switchName
        }
    }

    /**
     * Example: "01" posts false, true, false; SWITCH_NONE or any string other than the three codes
     * posts all false.
     */
    private fun notifySwitchStatue(@SourceRetainedMarker switchStatue: String) {
        switch0Statue.postValue(switchStatue == SWITCH_0)
        switch1Statue.postValue(switchStatue == SWITCH_1)
        switch2Statue.postValue(switchStatue == SWITCH_2)
    }

    private fun requestSwitchStatue(context: Context, @SourceRetainedMarker funcCmd: String) {
        // Shows the state known before any reply arrives, so the checkboxes reflect something
        // while the request runs.
        notifySwitchStatue(funcControl?.getSwitchStatue() ?: SWITCH_NONE)

        val funcControlMessageReceiver = FuncControlMessageReceiver(funcCmd, this)
        // Only a LifecycleOwner context gets this observer; on ON_DESTROY it just removes itself
        // from that lifecycle.
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(funcControlMessageReceiver)
        }
        MessageReceiverUtils.registerReceiver(funcControlMessageReceiver)

        // Unlike setSwitchState, this builder is given BleManager.getXor(); an unsuccessful reply
        // leaves the previously shown state in place.
        CommandSendChain.builder(BleManager.getXor())
            .add("05") { isSuccess, response ->
                ULog.d(TAG, "isSuccess=$isSuccess response=$response")
                if (isSuccess) {
                    setSupportFuncInfo(response?.byteData)
                }
            }
            .send()
    }

    private fun setSupportFuncInfo(info: ByteArray?) {
        val supportFuncBo = SupportFuncBo.createFromByteArray(info)
        globalViewModel.supportFunc.postValue(supportFuncBo)
        val switchStatue = funcControl?.getSwitchStatue(supportFuncBo) ?: SWITCH_NONE
        notifySwitchStatue(switchStatue)
    }

    override fun onCreated(context: Context, intent: Intent) {
        // A missing or wrongly typed extra leaves funcControl null, so no title, names or requests
        // follow.
        val control = intent.getSerializableExtra("funcControl") as? FuncControl
        funcControl = control
        control?.let {
            initTitleAndSwitchInfo(it)
            requestSwitchStatue(context, it.getReceiverCmd())
        }
    }

    fun setSwitchState(@SourceRetainedMarker switchStatue: String, targetView: CheckBox) {
        // Tapping the already selected row sends nothing, so a selection cannot be cleared from
        // this screen.
        if (targetView.isChecked) return
        CommandSendChain.builder()
            .add(funcControl?.getChangeCmd(), byteArrayOf(ByteConverter.hexToByte(switchStatue))) { isSuccess, response ->
                ULog.d(TAG, "cmd=${funcControl?.getChangeCmd()} isSuccess=$isSuccess response=$response")
            }
        .send()
    }

    class FuncControlMessageReceiver(
        @SourceRetainedMarker cmd: String,
        private val viewModel: FuncControlViewModel
    ) : MessageReceiver, LifecycleEventObserver {

        /**
         * getCmdList reports only the single command given to the constructor.
         */
        private val receiverCmdList by lazy {
            arrayListOf(cmd)
        }

        override fun getCmdList(): ArrayList<String> {
            return receiverCmdList
        }

        override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
            ULog.d(TAG, "cmd=${message?.cmd} message=$message")
            // The message's info string is used directly as the switch code, e.g. "02" checks the
            // third row, and a null message clears all three.
            viewModel.notifySwitchStatue(message?.info ?: SWITCH_NONE)
        }

        override fun onStateChanged(
            source: LifecycleOwner,
            event: Lifecycle.Event
        ) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
            }
        }
    }
}
