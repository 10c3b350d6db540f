/*
 * onWork is a suspend function run for an accepted response, and onFail takes a nullable error.
 */
package com.zallenex.android.user.login.wxapi

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * One kind of WeChat callback handled by WXEntryActivity: the first handler whose isHandle accepts
 * a response does the work.
 */
interface WxTaskHandler {

    fun isHandle(resp: BaseResp): Boolean

    suspend fun onWork(context: Context, resp: BaseResp)

    fun onFail(context: Context, error: Throwable?)
}
