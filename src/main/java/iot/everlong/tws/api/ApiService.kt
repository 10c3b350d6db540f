/*
 * Declares the Retrofit endpoints the app calls. Some are server POST endpoints under the cs-cloud
 * path, and the rest are GETs of static JSON config files on a separate config host; each method's
 * ApiBaseUrl annotation names its host. Firmware, feedback and config calls return RxJava Single
 * values. The user and EQ calls return coroutine Flow values whose Response wrapper and payload
 * are both nullable, so collectors must null-check both levels.
 */
package iot.everlong.tws.api

import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.network.body.Response

import io.reactivex.rxjava3.core.Single

import iot.everlong.tws.HelperBo
import iot.everlong.tws.api.model.WelcomeAdBo
import iot.everlong.tws.api.response.DeviceIconConfigBo
import iot.everlong.tws.api.response.UploadEqResponseBody
import iot.everlong.tws.balancer.model.RecommendEqBo
import iot.everlong.tws.bean.GlobalGrayConfigBo
import iot.everlong.tws.eq.model.EqOnlineBo
import iot.everlong.tws.feedback.FeedbackResult
import iot.everlong.tws.more.model.PartnersConfigBo
import iot.everlong.tws.upgrade.model.DownloadFirmwareBo
import iot.everlong.tws.upgrade.model.FirmwareBody
import iot.everlong.tws.upgrade.model.ForcedUpgradeBo
import iot.everlong.tws.upgrade.model.UpgradeBo
import iot.everlong.tws.upgrade.model.UpgradeBody

import kotlinx.coroutines.flow.Flow

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * Posts the UpgradeBody as the request body and emits one UpgradeBo, or an error, when
     * subscribed.
     */
    @POST("cs-cloud/app/get/update")
    @ApiBaseUrl("http://203.0.113.10/")
    fun checkUpgrade(@Body paramsBody: UpgradeBody): Single<UpgradeBo>

    @POST("cs-cloud/app/get/otaList")
    @ApiBaseUrl("http://203.0.113.10/")
    fun queryFirmwareList(@Body firmwareBody: FirmwareBody): Single<ForcedUpgradeBo>

    /**
     * The isTokenVerify header marks the calls that carry the user token. The update, delete,
     * sort, download, audition, online and eqList calls all add it, while feedback and the config
     * GETs do not.
     */
    @POST("cs-cloud/app/user/uploadEq")
    @Headers("isTokenVerify:true")
    @ApiBaseUrl("http://203.0.113.10/")
    fun uploadEq(@Body requestBody: RequestBody?): Flow<Response<UploadEqResponseBody?>?>

    /**
     * With Retrofit, a path that starts with a slash resolves from the host root, not from the
     * base URL's path. The base URL here has no path, so the result matches the other endpoints.
     */
    @POST("/cs-cloud/app/user/deleteEq")
    @Headers("isTokenVerify:true")
    @ApiBaseUrl("http://203.0.113.10/")
    fun deleteEq(@Body requestBody: RequestBody?): Flow<Response<PageListBody<String>?>?>

    /**
     * Callers that use the Response<Any?> endpoints get an untyped payload, so they can check only
     * the wrapper, not a typed body.
     */
    @POST("cs-cloud/app/user/sortEqPay")
    @Headers("isTokenVerify:true")
    @ApiBaseUrl("http://203.0.113.10/")
    fun sortEqPay(@Body requestBody: RequestBody?): Flow<Response<Any?>?>

    @POST("cs-cloud/app/downloadEq")
    @Headers("isTokenVerify:true")
    @ApiBaseUrl("http://203.0.113.10/")
    fun downloadEqPay(@Body requestBody: RequestBody?): Flow<Response<Any?>?>

    @POST("cs-cloud/app/auditionEq")
    @Headers("isTokenVerify:true")
    @ApiBaseUrl("http://203.0.113.10/")
    fun auditionEqPay(@Body requestBody: RequestBody?): Flow<Response<Any?>?>

    @POST("cs-cloud/app/user/online")
    @Headers("isTokenVerify:true")
    @ApiBaseUrl("http://203.0.113.10/")
    fun online(@Body requestBody: RequestBody?): Flow<Response<Any?>?>

    @POST("cs-cloud/app/user/eqList")
    @Headers("isTokenVerify:true")
    @ApiBaseUrl("http://203.0.113.10/")
    fun eqList(@Body requestBody: RequestBody?): Flow<Response<PageListBody<EqOnlineBo>?>?>

    /**
     * Unlike the other user calls, this sends no token header.
     */
    @POST("cs-cloud/app/action/feedback")
    @ApiBaseUrl("http://203.0.113.10/")
    fun feedback(@Body feedbackBody: RequestBody?): Single<FeedbackResult>

    /**
     * Static JSON is parsed straight into a list or object, with no Response wrapper around it.
     */
    @GET("config/helper_config.json")
    @ApiBaseUrl("https://cdn.example/ota/")
    fun getHelpConfig(): Single<List<HelperBo>>

    @GET("config/eq_config.json")
    @ApiBaseUrl("https://cdn.example/ota/")
    fun getRecommendEqData(): Single<List<RecommendEqBo>>

    @GET("config/partners_config.json")
    @ApiBaseUrl("https://cdn.example/ota/")
    fun getPartnersConfig(): Single<PartnersConfigBo>

    /**
     * Kotlin defaults fill any omitted query values: calling getEqList() sends top=2000, page=1,
     * size=100 and orderType=1, and getEqList(page = 3) changes only the page.
     */
    @GET("cs-cloud/app/getEqList")
    @ApiBaseUrl("http://203.0.113.10/")
    fun getEqList(
        @Query("top") top: Int = 2000,
        @Query("page") page: Int = 1, @Query("size") size: Int = 100,
        @Query("orderType") orderType: Int = 1
    ): Flow<Response<PageListBody<EqOnlineBo>?>?>

    @GET("config/usable_firmware_config.json")
    @ApiBaseUrl("https://cdn.example/ota/")
    fun downloadFirmwareList(): Single<DownloadFirmwareBo>

    @GET("config/global_gray_config.json")
    @ApiBaseUrl("https://cdn.example/ota/")
    fun queryGlobalGrayConfig(): Single<GlobalGrayConfigBo>

    /**
     * The JSON object is read as a map from string keys to ad entries, and any entry may be null.
     */
    @GET("config/welcome_ab_config.json")
    @ApiBaseUrl("https://cdn.example/ota/")
    fun getWelcomeAdData(): Single<Map<String, WelcomeAdBo?>>

    /**
     * This is the only endpoint whose host comes from the companion constant rather than an inline
     * literal.
     */
    @GET("config/device/config.json")
    @ApiBaseUrl(SERVICE_CONFIG_BASE_URL)
    fun getDeviceIconConfig(): Flow<List<DeviceIconConfigBo?>?>

    companion object {
        private const val SERVICE_CONFIG_BASE_URL: String = "https://cdn.example/services/"
    }
}
