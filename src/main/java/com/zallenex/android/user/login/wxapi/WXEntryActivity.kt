/*
 * Receives WeChat SDK callbacks: onCreate builds the API, registers handlers, then passes the
 * launch intent to the SDK, and onNewIntent does the same for later intents. The SDK calls onResp,
 * which hands the response to the first handler that claims it, then closes the page.
 */
package com.zallenex.android.user.login.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zallenex.android.common.utils.runInCoroutineScopeIO
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.login.wxapi.task.WxLoginAuthTaskHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    private val taskHandlers: ArrayList<WxTaskHandler> by lazy {
        ArrayList<WxTaskHandler>()
    }

    companion object {
        private const val TAG = "WXEntryActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede handleIntent, which does nothing while wxApi is null.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        initTaskHandler()
        handleIntent()
    }

    private fun initTaskHandler() {
        taskHandlers.add(WxLoginAuthTaskHandler())
    }

    private fun handleIntent() {
        try {
            // The SDK reads the intent and calls back onReq or onResp on this activity.
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            ULog.e(TAG, e)
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so handleIntent, which reads getIntent, sees the new one.
        setIntent(intent)
        handleIntent()
    }

    override fun onResp(resp: BaseResp?) {
        if (null == resp) {
            return
        }
        // The order of taskHandlers sets priority: the first handler whose isHandle returns true
        // wins.
        val findHandler = taskHandlers.firstOrNull {
            it.isHandle(resp)
        }
        // Responses no handler claims are ignored. onWork suspends, so it runs on IO; the page
        // closes after it, on its failure, or at once when no handler claims the response.
        runInCoroutineScopeIO(callback = { finish() }) {
            findHandler?.onWork(this@WXEntryActivity, resp)
            withContext(Dispatchers.Main) { finish() }
        }
    }

    override fun onReq(req: BaseReq?) {

    }

}
