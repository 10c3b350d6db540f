/*
 * Keeps the list of custom equalizer presets for the balance screen. It loads the presets from the
 * local database and, when no default preset is stored, reads the device's current balance over
 * BLE to create one. requestData must run first, because it sets funcBuss, which setEq and
 * requestDataFromDevice use to build their commands. mCustomEqList is the one list that dataList
 * publishes; the database load, the device read and tab selection each push it again. Deleting a
 * preset asks for confirmation, and if the preset is checked, the default preset is first sent to
 * the device through setEq.
 */
package iot.everlong.tws.balancer.viewmodel

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.wandersnail.commons.util.ToastUtils
import com.zallenex.android.common.utils.runInCoroutineScopeIO
import com.zallenex.android.common.utils.show
import com.zallenex.android.database.api.databaseService
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.ble.BleMessage
import iot.everlong.tws.R
import iot.everlong.tws.api.model.EqBo
import iot.everlong.tws.balancer.model.FuncBalanceBuss
import iot.everlong.tws.ble.BleManager
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.DisposableMessageReceiver
import iot.everlong.tws.tool.ThreadPoolUtils
import iot.everlong.tws.tool.getString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomEqViewModel : ViewModel() {

    companion object {
        private val TAG = "CustomEqViewModel"
        /**
         * Key and delay (milliseconds) passed both to checkTimeout and, after a device reply, to
         * removeTimeoutTask, so the two calls refer to the same pending failure task.
         */
        private const val CHECK_TIME_TASK = "balanceTask"
        private const val CHECK_TIME_TIME = 5000L
    }

    /**
     * Holds the preset chosen for deletion until the dialog's confirm button reads it.
     */
    data class DataWrapper(var eqBo: EqBo, var position: Int)

    /**
     * Null until loaded; afterwards it is either the stored row whose isDefault() is true or the
     * preset built from the device reply.
     */
    var defaultEqBo: EqBo? = null
    /**
     * Assigned only in requestData; setEq or a device read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var funcBuss: FuncBalanceBuss
    private var opData: DataWrapper? = null
    private var mDeleteDialog: AlertDialog? = null


    /**
     * The same instance is handed to dataList every time, so observers get this live list rather
     * than a snapshot.
     */
    private val mCustomEqList: ArrayList<EqBo> by lazy {
        ArrayList<EqBo>()
    }

    val dataList: MutableLiveData<ArrayList<EqBo>> by lazy {
        MutableLiveData<ArrayList<EqBo>>()
    }

    fun requestData(buss: FuncBalanceBuss) {
        funcBuss = buss
        requestDataFromDatabase()
    }

    private fun requestDataFromDatabase() {
        ULog.d(TAG, "requestDataFromDatabase")
        // If databaseService is null, nothing loads and no device read is made.
        databaseService?.asyncOp {
            val list = it.customEqDao().getAll()

            withContext(Dispatchers.Main) {
                ULog.d(TAG, "eqList size=${list.size}")
                // The device is asked in two cases: an empty table, or rows without a default.
                // Example: 3 stored rows and none default means the 3 are shown, then the device
                // reply prepends a default.
                if (list.isNotEmpty()) {
                    defaultEqBo = list.firstOrNull { it.isDefault() }
                    ULog.d(TAG, "defaultEqBo=$defaultEqBo")
                    if (mCustomEqList.isNotEmpty()) {
                        mCustomEqList.clear()
                    }
                    mCustomEqList.addAll(list)
                    dataList.value = mCustomEqList

                    if (defaultEqBo == null) {
                        requestDataFromDevice()
                    }
                } else {
                    requestDataFromDevice()
                }
            }
        }
    }

    fun deleteEq(adapter: CommonAdapter<EqBo>, view: View, eqBo: EqBo, position: Int) {
        // The default preset is recognised here by its display name, not by isDefault().
        if (eqBo.name == getString(R.string.default_hint)) {
            ToastUtils.showShort(getString(R.string.default_eq_not_delete))
            return
        }
        opData = DataWrapper(eqBo, position)

        // The dialog is rebuilt on every call, so its listeners use the adapter and view from
        // this call.
        run {
            mDeleteDialog =
                AlertDialog.Builder(view.context).setCancelable(true).setTitle(R.string.delete_hint)
                    .setMessage(
                        R.string.sure_delete
                    ).setNegativeButton(
                        R.string.tipsCancel
                    ) { dialog, _ ->
                        dialog.dismiss()
                    }.setPositiveButton(R.string.tipsSure) { dialog, _ ->
                        dialog.dismiss()
                        // Reads opData at click time, while opData is replaced on every deleteEq
                        // call.
                        opData?.apply {
                            val op = this.eqBo
                            viewModelScope.launch(Dispatchers.IO) {
                                // Looks up the default by name in the adapter's own data, which
                                // may differ from mCustomEqList.
                                val firstDefault = adapter.dataList.firstOrNull { eq ->
                                    eq.name == getString(R.string.default_hint)
                                }
                                // Deleting the active preset: switch the device back to the default one first
                                if (op.checked && op != firstDefault && firstDefault != null) {
                                    withContext(Dispatchers.Main) {
                                        // The delete waits for the device to accept the default
                                        // preset; if setEq returns early (not connected or hint
                                        // already showing), nothing is deleted and opData stays
                                        // set.
                                        setEq(view, firstDefault) {
                                            withContext(Dispatchers.IO) {
                                                databaseService?.database?.customEqDao()?.delete(op)
                                            }
                                            firstDefault.checked = true
                                            adapter.notifyTargetDataChange(firstDefault, "true")
                                            val index =
                                                adapter.dataList.indexOf(op)
                                            if (index >= 0) {
                                                adapter.dataList.removeAt(index)
                                                adapter.notifyItemRemoved(index)
                                            }
                                            opData = null
                                        }
                                    }
                                } else {
                                    databaseService?.database?.customEqDao()?.delete(op)
                                    withContext(Dispatchers.Main) {
                                        val index =
                                            adapter.dataList.indexOf(op)
                                        if (index >= 0) {
                                            adapter.dataList.removeAt(index)
                                            adapter.notifyItemRemoved(index)
                                        }
                                        opData = null
                                    }
                                }
                            }
                        }
                    }.setOnDismissListener { d ->
                        if (mDeleteDialog === d) mDeleteDialog = null
                    }.create()
        }
        // Skips show when this dialog is already visible.
        mDeleteDialog?.apply {
            if (!isShowing) show()
        }
    }

    fun setEq(
        view: View, eqBo: EqBo, successCallback: suspend () -> Unit
    ) {
        if (!BleManager.isConnected()) {
            show(R.string.work_device_not_connect)
            return
        }
        if (HintDialog.isShowing()) {
            ULog.d(TAG, "setEq isShowing")
            return
        }
        HintDialog.show(view, getString(R.string.balance_setting))
        // The timeout is armed before sending, so a missing reply still dismisses the hint and
        // shows the failure toast after 5000 ms.
        ThreadPoolUtils.checkTimeout(CHECK_TIME_TASK, {
            HintDialog.dismiss()
            ToastUtils.showShort(getString(R.string.balance_setting_fail))
        }, CHECK_TIME_TIME)
        // The default preset is sent with reverseCmd, the same command used to read the device;
        // any other preset uses saveCmd. Both carry the preset's balance converted by funcBuss.
        BleManager.sendCmdWithReceiver(if (eqBo.isDefault()) funcBuss.reverseCmd else funcBuss.saveCmd, funcBuss.balanceToBytes(eqBo.balance), object : DisposableMessageReceiver {
            override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
                // The first block shows the failure toast; the second block does the database
                // update and then the UI work.
                runInCoroutineScopeIO({
                ToastUtils.showShort(getString(R.string.balance_setting_fail))
                }) {
                databaseService?.database?.apply {
                    val dao = customEqDao()
                    val list = dao.getAll()
                    // Marks as checked every row whose name equals the sent preset's name and
                    // unchecks the rest, so rows with duplicate names all become checked.
                    list.forEach {
                        it.checked = it.name == eqBo.name
                        customEqDao().update(it)
                    }
                }
                withContext(Dispatchers.Main) {
                    // Runs before the hint is dismissed; in deleteEq this callback suspends while
                    // the row is deleted on IO.
                    successCallback()
                    HintDialog.dismiss()
                    ThreadPoolUtils.removeTimeoutTask(CHECK_TIME_TASK, CHECK_TIME_TIME)
                    ToastUtils.showShort(getString(R.string.balance_setting_success))
                }
                }
            }
        })
    }

    private fun requestDataFromDevice() {
        BleManager.sendCmdWithReceiver(funcBuss.reverseCmd, object : DisposableMessageReceiver {
            override fun onReceived(oMessage: ByteArray, message: BleMessage?) {
                // Only the dialog and timeout work is posted to the main thread; the insert and
                // postValue below run on whichever thread delivers the reply.
                ThreadPoolUtils.toMain {
                    HintDialog.dismiss()
                    ThreadPoolUtils.removeTimeoutTask(CHECK_TIME_TASK, CHECK_TIME_TIME)
                }
                // Built from the reply's bytes, which may be null when message is null, and
                // created already checked.
                defaultEqBo = EqBo(
                    getString(R.string.default_hint),
                    funcBuss.getBalanceData(message?.byteData), true
                )
                databaseService?.database?.customEqDao()?.insert(defaultEqBo!!)
                // Inserted at index 0, so the default preset is listed first, ahead of the rows
                // loaded from the database.
                mCustomEqList.add(0,defaultEqBo!!)
                ULog.d(TAG, "requestDataFromDevice add defaultEqBo=$defaultEqBo")
                // postValue is used because this runs on the receiving thread rather than
                // necessarily on main.
                dataList.postValue(mCustomEqList)
            }
        })
    }

    fun selectEqTab(context: Activity?, tab: Int) {
        // Only tab 0 re-publishes the list; other tab values leave dataList unchanged.
        if (tab == 0) {
            dataList.value = mCustomEqList
        }
    }
}
