/*
 * View model for recharging. order checks the amount, asks for confirmation and then sends a
 * recharge request, publishing the outcome through orderStatue. saveCodeImageTo writes the
 * displayed image to the gallery, with a busy flag blocking repeat saves.
 */
package com.zallenex.android.user.viewmodel

import android.app.Activity
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.saveImageToGalleryAsync
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.RechargeBody
import com.zallenex.android.user.statue.Statue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ChargeMoneyViewModel : ViewModelChild() {
    companion object {
        private const val TAG = "ChargeMoneyViewModel"
    }

    val inputChange by lazy { MutableLiveData<Int>() }
    val orderStatue by lazy { MutableLiveData<Statue>() }
    /**
     * Set before the asynchronous save starts and cleared in its callback, so taps in between are
     * ignored.
     */
    private var isSaving = false

    fun order(context: Activity, money: String?) {
        // A null or empty amount reports FAILURE at once, with no dialog. This is a different
        // value from the FAIL and ERROR results of the request.
        if (money == null || money.isEmpty()) {
            orderStatue.value = Statue.FAILURE
            return
        }
        context.showConfirmDialog(getString(R.string.user_confirm_charge_hint)) {
            // Only a positive confirmation creates the order. Cancelling leaves orderStatue
            // unchanged.
            if (!it) {
                return@showConfirmDialog
            }
            createOrder(money)
        }
    }

    fun saveCodeImageTo(imageView: ImageView) {
        if (isSaving) {
            return
        }
        isSaving = true
        HintDialog.show(imageView, getString(R.string.user_save_code_to))
        // The flag and the hint dialog are reset in the callback whatever the outcome, and success
        // or failure picks the toast.
        imageView.drawable.saveImageToGalleryAsync("pay_code") {
            isSaving = false
            HintDialog.dismiss()
            if (it) {
                R.string.user_save_to_gallery_success.show()
            } else {
                R.string.user_save_to_gallery_fail.show()
            }
        }
    }

    private fun createOrder(money: String) {
        viewModelScope.launch {
            // flowOn moves only the upstream request to IO. catch and collect stay in
            // viewModelScope's main context, so assigning LiveData value is allowed there.
            ApiServiceManager.getApiService(ApiService::class.java)
                .recharge(
                    RechargeBody(
                        orderAmount = money
                    ).toMultipartBody()
                )
                .flowOn(Dispatchers.IO)
                .catch {
                    // Any upstream exception becomes ERROR, while a response with success false
                    // becomes FAIL.
                    ULog.e(TAG, it.cause)
                    orderStatue.value = Statue.ERROR
                }
                .collect {
                    orderStatue.value = if (it.success) Statue.SUCCESS else Statue.FAIL
                }
        }
    }

}
