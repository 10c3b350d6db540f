/*
 * Supplies the integral list to the shared paged-list base: it builds each page request, the
 * placeholder for more items, and extracts the items from a response.
 */
package com.zallenex.android.user.viewmodel

import com.zallenex.android.common.network.ApiServiceManager
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.common.viewmodel.AbstractListViewModelChild
import com.zallenex.android.user.api.ApiService
import com.zallenex.android.user.api.bo.MyIntegralBo
import com.zallenex.android.user.api.body.NormalMorePageBody
import kotlinx.coroutines.flow.Flow

class MyIntegralViewModeChild : AbstractListViewModelChild<MyIntegralBo.IntegralItemBo, MyIntegralBo>() {
    companion object{
        private const val TAG = "MyIntegralViewModeChild"
    }
    override fun createRequest(
        pageCount: Int,
        size: Int
    ): Flow<Response<MyIntegralBo>> {
        // pageCount and size travel as a multipart body built from NormalMorePageBody.
        return ApiServiceManager.getApiService(ApiService::class.java)
            .myIntegralList(NormalMorePageBody(pageCount, size).toMultipartBody())
    }

    /**
     * A default empty item serves as the "more" entry.
     */
    override fun createMoreDto(): MyIntegralBo.IntegralItemBo = MyIntegralBo.IntegralItemBo()

    override fun onResponseHandle(response: Response<MyIntegralBo>): List<MyIntegralBo.IntegralItemBo>? {
        // Returns null when data or its inner list is missing, or when that list is not a
        // MutableList, instead of throwing.
        return response.data?.data as? MutableList
    }



}
