/*
 * Uploads an EQ setting read from the launching intent and then pays coins for it, reporting each
 * step through LiveData. onCreated must run first because it stores the name and raw bytes that
 * uploadEqDataToServer packs with DataPacker and sends. A successful upload stores the server's id
 * in eqId, which paySortCoin then sends with the coin amount. Both requests are flows collected in
 * viewModelScope with the network work on the IO dispatcher, and thrown errors become failure
 * states.
 */
package iot.everlong.tws.balancer.viewmodel

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.State
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.R
import iot.everlong.tws.api.ApiService
import iot.everlong.tws.api.request.PayEqRequestBody
import iot.everlong.tws.api.request.UploadEqRequestBody
import iot.everlong.tws.tool.DataPacker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class UploadEqViewModel : AbstractViewModel() {

    val eqName by lazy { MutableLiveData<String>() }
    /**
     * Raw EQ bytes from the EQ_VALUE extra; they stay null if the extra is absent.
     */
    private var eqByteArray: ByteArray? = null

    val uploadStatus by lazy { MutableLiveData<Statue>() }

    /**
     * Holds 0 until an upload succeeds, so a payment made without a successful upload sends id 0.
     */
    internal var eqId = 0

    val payStatus by lazy { MutableLiveData<State>() }

    override fun onCreated(context: Context, intent: Intent) {
        eqName.value = intent.getStringExtra(EQ_NAME)
        eqByteArray = intent.getByteArrayExtra(EQ_VALUE)
    }

    fun paySortCoin(dialog: DialogInterface?, payCoin: String?) {
        if (payCoin == null || payCoin.isEmpty()) {
            show(R.string.work_not_input_coin)
            return
        }
        // The coin field takes digits only (work_dialog_pay_coin's inputType number); an amount past
        // Int's range counts as the largest, so it meets the limit below.
        val coin = payCoin.toIntOrNull() ?: Int.MAX_VALUE

        // Amounts above 200 are refused. For example, "250" stops here, and "99999999999" becomes
        // Int.MAX_VALUE and stops here too.
        if (coin > 200) {
            show(R.string.work_input_coin_limit)
            return
        }

        payStatus.value = State.Start
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .sortEqPay(PayEqRequestBody(eqId, coin).toMultipartBody())
                .flowOn(Dispatchers.IO)
                .catch {
                    ULog.d(TAG, it.cause)
                    payStatus.value = State.Error
                }
                .collect {
                    // The dialog is dismissed only on success, so after Fail or Error it stays
                    // open for another try.
                    payStatus.value = if (it?.success == true) {
                        dialog?.dismiss()
                        State.Success
                    } else {
                        State.Fail
                    }
                }
        }
    }

    fun uploadEqDataToServer(eqName: String?, eqDes: String?) {
        // Uploading stays START until the flow catches an error or emits, so a second tap during
        // that time is refused.
        if (uploadStatus.value == Statue.START) {
            show(R.string.work_eq_uploading)
            return
        }

        val isLogin = ServiceManager.userService?.isLogin()
        // A null user service or null login state lets the upload go ahead; only an explicit false
        // blocks it.
        if (isLogin != null && !isLogin) {
            show(R.string.work_not_login)
            return
        }

        if (eqName.isNullOrEmpty()) {
            show(R.string.work_eq_name_not_empty)
            return
        }
        val packData = DataPacker("33", eqByteArray).pack()
        // Key used to skip re-uploading an identical EQ in this process
        val eqSign = eqName + eqDes + packData

        // The set lives in the companion object and is shared by every instance. Only successful
        // uploads are added to it, so a failed upload can be sent again.
        if (uploadedEqSet.contains(eqSign)) {
            show(R.string.work_eq_uploaded)
            return
        }

        uploadStatus.value = Statue.START

        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .uploadEq(
                    UploadEqRequestBody(
                        name = eqName,
                        description = eqDes,
                        eq = packData
                    ).toMultipartBody()
                )
                .flowOn(Dispatchers.IO)
                .catch {
                    ULog.e(TAG, it.cause)
                    eqId = 0
                    uploadStatus.value = Statue.FAIL
                }
                .collect {
                    // Cleared before the success check so that a failed response never keeps an id
                    // from an earlier upload.
                    eqId = 0
                    uploadStatus.value = if (it?.success == true) {
                        uploadedEqSet.add(eqSign)
                        eqId = it.data?.id ?: 0
                        Statue.SUCCESS
                    } else {
                        // The server's message, if any, is attached to the failure state for
                        // display.
                        Statue.FAIL.toMessage(it?.message)
                    }
                }
        }
    }

    companion object {
        private const val TAG = "UploadEqViewModel"
        internal val uploadedEqSet by lazy { HashSet<String>() }
        const val EQ_NAME = "eq_name"
        const val EQ_VALUE = "eq_value"
    }
}
