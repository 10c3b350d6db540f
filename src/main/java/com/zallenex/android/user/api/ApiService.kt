/*
 * Declares the Retrofit endpoints the user module calls for accounts, sign-in, check-ins,
 * recharge, points, coin records, avatar frames and app rules. Most methods return a Flow of the
 * shared Response wrapper, which Retrofit can only produce through a call adapter registered on
 * the client that builds this interface. The three WeChat OAuth methods are instead suspend
 * functions that return the bare, nullable body. The older methods accept a prebuilt RequestBody
 * that is sent without conversion, while the v2 methods take typed bodies that a registered
 * converter must serialize. No call here depends on another having run first.
 */
package com.zallenex.android.user.api

import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.common.network.body.Response
import com.zallenex.android.user.api.bo.AccountInfoBo
import com.zallenex.android.user.api.bo.AvatarSkinListBo
import com.zallenex.android.user.api.bo.ClockListBo
import com.zallenex.android.user.api.bo.ConfigRuleBo
import com.zallenex.android.user.api.bo.IntegralSortBo
import com.zallenex.android.user.api.bo.MyIntegralBo
import com.zallenex.android.user.api.bo.RechargeListBo
import com.zallenex.android.user.api.bo.SigninBo
import com.zallenex.android.user.api.bo.UserInfoBo
import com.zallenex.android.user.api.body.GiftCoinBody
import com.zallenex.android.user.api.body.SearchUserBody
import com.zallenex.android.user.api.body.SetAvatarBroadBody
import com.zallenex.android.user.login.wxapi.model.GrantAccessTokenBo
import com.zallenex.android.user.login.wxapi.model.RefreshTokenBo
import com.zallenex.android.user.login.wxapi.model.UserWxInfoBo
import com.zallenex.android.user.model.HistoryModel

import kotlinx.coroutines.flow.Flow

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The WeChat methods repeat ApiBaseUrl with their own host alongside this interface-level one.
 * Paths without a leading slash are appended to the base URL, whereas the leading slash in
 * userTopList resolves from the host root; with a root-only base both give the same URL, and
 * userTopList() sends top=100&page=1&size=100. Methods whose body is typed RequestBody? still need
 * a non-null argument, since Retrofit throws IllegalArgumentException for a null body parameter.
 * Only the annotated methods send the isTokenVerify:true header, so login, registration, code,
 * password and rule calls go without it.
 */
@ApiBaseUrl("http://203.0.113.10/")
interface ApiService {

    /**
     * 获取验证码
     */
    @POST("cs-cloud/app/sendCode")
    fun getVerifyCode(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * 注册
     */
    @POST("cs-cloud/app/register")
    fun registerAccount(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * 登录
     */
    @POST("cs-cloud/app/user/login")
    fun requestLogin(@Body requestBody: RequestBody?): Flow<Response<AccountInfoBo>>

    /**
     * 忘记密码
     */
    @POST("cs-cloud/app/password/forgot")
    fun findBackPassword(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * 第三方登录
     */
    @POST("cs-cloud/app/user/thirdLogin")
    fun thirdLogin(@Body requestBody: RequestBody?): Flow<Response<AccountInfoBo>>

    /**
     * 退出登录
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/logout")
    fun logout(): Flow<Response<String>>

    /**
     * 修改密码
     */
    @POST("cs-cloud/app/password/update")
    fun updatePassword(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * 上传头像
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/upload/avatar")
    fun uploadAvatar(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * 修改个人资料
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/updateInfo")
    fun modifyUserInfo(@Body requestBody: RequestBody?): Flow<Response<AccountInfoBo>>

    /**
     * 获取用户信息
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/getUserInfo")
    fun getAccountInfo(): Flow<Response<UserInfoBo>>

    /**
     * 绑定邮箱或手机号
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/bindInfo")
    fun bindEmailOrMobile(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * 绑定第三方信息
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/bindThirdInfo")
    fun bindThirdInfo(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * 微信获取access_token
     */
    @ApiBaseUrl("https://api.weixin.qq.com/")
    @GET("sns/oauth2/access_token")
    suspend fun requestWxAccessToken(
            @Query("appid") appId: String?,
            @Query("secret") secret: String?,
            @Query("code") code: String?,
            @Query("grant_type") grantType: String = "authorization_code"
    ): GrantAccessTokenBo?

    /**
     * 微信刷新access_token
     */
    @ApiBaseUrl("https://api.weixin.qq.com/")
    @GET("sns/oauth2/refresh_token")
    suspend fun requestWxRefreshToken(
            @Query("appid") appId: String?,
            @Query("refresh_token") refreshToken: String?,
            @Query("grant_type") grantType: String = "refresh_token"
    ): RefreshTokenBo?

    /**
     * 微信获取用户信息
     */
    @ApiBaseUrl("https://api.weixin.qq.com/")
    @GET("sns/userinfo")
    suspend fun requestWxUserInfo(
            @Query("openid") openid: String?,
            @Query("access_token") accessToken: String?,
            @Query("lang") lang: String = "zh_CN"
    ): UserWxInfoBo?

    /**
     * 获取签到列表
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/clockList")
    fun clockList(): Flow<Response<ClockListBo>>

    /**
     * 签到
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/clock")
    fun clock(): Flow<Response<SigninBo>>

    /**
     * 充值列表
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/rechargeList")
    fun rechargeList(@Body requestBody: RequestBody?): Flow<Response<RechargeListBo>>

    /**
     * 充值
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/recharge")
    fun recharge(@Body requestBody: RequestBody?): Flow<Response<RechargeListBo.RechargeBo>>

    /**
     * 取消充值
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/rechargeCancel")
    fun rechargeCancel(@Body requestBody: RequestBody?): Flow<Response<String>>

    /**
     * 我的积分列表
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/pointsList")
    fun myIntegralList(@Body requestBody: RequestBody?): Flow<Response<MyIntegralBo>>

    /**
     * 用户积分排行
     */
    @GET("/cs-cloud/app/userTopList")
    @Headers("isTokenVerify:true")
    fun userTopList(
            @Query("top") top: Int = 100,
            @Query("page") page: Int = 1,
            @Query("size") size: Int = 100
    ): Flow<Response<IntegralSortBo>>

    /**
     * 我的书币记录
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/user/coinList")
    fun coinList(@Body requestBody: RequestBody?): Flow<Response<HistoryModel>>

    /**
     * 获取项目配置信息
     */
    @GET("cs-cloud/app/getRule")
    fun configRule(): Flow<Response<ConfigRuleBo>>

    /**
     * 赠送书币给某个用户
     */
    @POST("cs-cloud/app/v2/user/donate")
    @Headers("isTokenVerify:true")
    fun giftCoinDonate(@Body requestBody: GiftCoinBody): Flow<Response<String>>

    /**
     * 搜索用户ID 获取用户列表
     */
    @POST("cs-cloud/app/v2/user/find")
    @Headers("isTokenVerify:true")
    fun searchUserList(@Body requestBody: SearchUserBody): Flow<Response<List<UserInfoBo>>>

    /**
     * 设置用户头像框--广播
     */
    @POST("cs-cloud/app/v2/user/set-avatar")
    @Headers("isTokenVerify:true")
    fun setUserAvatarBroad(@Body requestBody: SetAvatarBroadBody): Flow<Response<String>>

    /**
     * 头像框列表
     */
    @GET("cs-cloud/app/v2/avatar-list")
    @Headers("isTokenVerify:true")
    fun getAvatarList(): Flow<Response<List<AvatarSkinListBo>>>

    /**
     * 注销账号
     */
    @Headers("isTokenVerify:true")
    @POST("cs-cloud/app/unregister")
    fun unregisterAccount(): Flow<Response<String>>

}
