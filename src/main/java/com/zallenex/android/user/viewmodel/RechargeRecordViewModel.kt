/*
 * Loads recharge records page by page and lets the user cancel a recharge order. The class fills
 * in the list base class's hooks: one builds the paged request, one turns each response into rows,
 * and one makes an empty record. cancelRecharge shows a hint dialog, sends the cancel request and
 * then reports the result. A flag stops a second cancel from starting while one is still running.
 */
package com.zallenex.android.user.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.getString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.viewmodel.AbstractListViewModelChild
import com.zallenex.android.user.R
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.bo.RechargeListBo
import com.zallenex.android.user.api.bo.RechargeListBo.RechargeBo
import com.zallenex.android.user.api.body.NormalMorePageBody
import com.zallenex.android.user.api.body.RechargeCancelBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/*
 * 充值记录
 */

class RechargeRecordViewModel: AbstractListViewModelChild<RechargeBo, RechargeListBo>(){

    override fun createRequest(pageCount: Int, size: Int): Flow<Response<RechargeListBo>> {
        // The page number and page size go into a multipart body for the recharge list call.
        val body = NormalMorePageBody(pageCount, size)
        return ApiServiceManager.getApiService(ApiService::class.java).rechargeList(body.toMultipartBody())
    }

    override fun createMoreDto(): RechargeBo {
        return RechargeBo()
    }

    /**
     * Returns null if response.data or its list is null.
     */
    override fun onResponseHandle(response: Response<RechargeListBo>): List<RechargeBo>? {
        return response.data?.data as MutableList<RechargeBo>?
    }

    /**
     * This flag is set before the request starts and cleared in both the error path and the result
     * path, so a later tap can cancel again.
     */
    private var isCancelingOrder = false
    fun cancelRecharge(context: Activity, orderId: String?, callback :()->Unit) {
        if (isCancelingOrder) return
        isCancelingOrder = true
        HintDialog.show(context, getString(R.string.user_canceling_order))
        viewModelScope.launch {
            val observable = ApiServiceManager.getApiService(ApiService::class.java)
                .rechargeCancel(RechargeCancelBody(orderId).toMultipartBody())
            // flowOn moves only the upstream network request onto the IO dispatcher, so catch and
            // collect still run in viewModelScope's main-thread context, where the dialog and
            // messages are touched.
            observable.flowOn(Dispatchers.IO)
                .catch {
                    isCancelingOrder = false
                    HintDialog.dismiss()
                    show(R.string.user_cancel_order_fail)
                }
                .collect {
                    isCancelingOrder = false
                    HintDialog.dismiss()
                    // The callback runs only when the server reports success, and it runs before
                    // the success message is shown.
                    if (it.success) {
                        callback()
                        show(R.string.user_cancel_order_success)
                    } else {
                        show(R.string.user_cancel_order_fail)
                    }
                }
        }
    }

}
