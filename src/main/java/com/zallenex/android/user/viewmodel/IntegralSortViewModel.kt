/*
 * Fetches the user top list once when the view model is created and exposes its items through
 * integralSortData. The request runs on the IO dispatcher, and its result is collected on
 * viewModelScope, which assigns it on the main thread.
 */
package com.zallenex.android.user.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.viewmodel.ViewModelChild
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.bo.IntegralSortBo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * @des 积分排序
 */
class IntegralSortViewModel : ViewModelChild() {

    /**
     * Holds the latest fetched items. It is set to null when the response has no inner data, and
     * it is left unchanged when the request throws.
     */
    val integralSortData by lazy {
        MutableLiveData<List<IntegralSortBo.IntegralSortItemBo>>()
    }

    private fun requestIntegralList() {
        viewModelScope.launch {
            ApiServiceManager.getApiService(ApiService::class.java)
                .userTopList()
                .flowOn(Dispatchers.IO)
                .catch { ex -> ULog.e(TAG, ex.cause) }
                .collect { response ->
                    integralSortData.value = response.data?.`data`
                }
        }
    }

    /**
     * Each creation starts one fresh request, and nothing else in this class calls
     * requestIntegralList.
     */
    override fun onCreated(context: Context, bundle: Bundle?) {
        requestIntegralList()
    }

    companion object {
        private const val TAG = "IntegralSortViewModel"
    }
}
