/*
 * Declares the Retrofit endpoints for notifications. A GET streams the notification config as a
 * Flow of NotifyConfigBo. A POST sends a raw body to join a coin activity and returns a wrapped
 * string.
 */
package com.bravano.android.notify.api

import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.common.network.body.Response
import com.bravano.android.notify.model.NotifyConfigBo
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

@ApiBaseUrl(ApiService.NOTIFICATION_BASE_URL)
interface ApiService {

    companion object {
        const val NOTIFICATION_BASE_URL = "https://notify-config.example/"
    }

    @GET("App_Config/notification/notification_config.json")
    fun getNotifyData(): Flow<NotifyConfigBo>

    /**
     * This method has its own base-URL annotation, separate from the interface's, and its body may
     * be null.
     */
    @ApiBaseUrl("http://203.0.113.10/")
    @POST("cs-cloud/app/active/join")
    fun joinCoin(@Body requestBody: RequestBody?): Flow<Response<String>>

}
