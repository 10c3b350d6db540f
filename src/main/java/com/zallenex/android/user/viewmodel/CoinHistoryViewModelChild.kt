/*
 * Loads paged coin history records for the list base class and keeps a month label for display.
 * The base class calls createRequest with a page number to build the network flow. It calls
 * onResponseHandle to pull the record list out of each response, and createMoreDto to get a fresh
 * detail item. coinRecordType is read on every request, so setting it before a load picks the
 * record type sent.
 */
package com.zallenex.android.user.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.common.viewmodel.AbstractListViewModelChild
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.body.CoinListBody
import com.zallenex.android.user.model.HistoryModel

import kotlinx.coroutines.flow.Flow

class CoinHistoryViewModelChild : AbstractListViewModelChild<HistoryModel.CoinDetail, HistoryModel>() {
    companion object {
        private const val TODAY_FORMAT = "yyyy年MM月"
    }

    /**
     * Sent as the type field of every page request; changing it affects only requests built
     * afterwards.
     */
    var coinRecordType: Int = 1

    /**
     * Created on first access and filled once with the current time in year-and-month form; it
     * does not update later on its own.
     */
    val date by lazy {
        MutableLiveData<String>().also {
            it.value = System.currentTimeMillis().toFormatStr(TODAY_FORMAT)
        }
    }

    /**
     * Only the page number and coinRecordType go into the multipart body.
     */
    override fun createRequest(pageCount: Int, size: Int): Flow<Response<HistoryModel>> {
        return ApiServiceManager.getApiService(ApiService::class.java).coinList(
            CoinListBody(pageCount, type = coinRecordType)
                .toMultipartBody()
        )
    }

    override fun createMoreDto(): HistoryModel.CoinDetail {
        return HistoryModel.CoinDetail()
    }

    override fun onResponseHandle(response: Response<HistoryModel>): MutableList<HistoryModel.CoinDetail>? {
        // Yields null when the response has no data, or when the nested data is not a MutableList.
        return response.data?.data as? MutableList<HistoryModel.CoinDetail>
    }
}
