/*
 * Receives intents delivered by the WeChat SDK and hands them to an IWXAPI instance, which calls
 * back onReq or onResp on this activity. A response goes to the first registered WxTaskHandler
 * that claims it. onCreate must build wxApi and fill taskHandlers before the first handleIntent,
 * because onResp reads both. Handler work runs in an IO coroutine scope, and the activity finishes
 * on the main dispatcher afterwards.
 */
package com.solvelia.bluesky.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lorlenia.cossercet.AppSecret
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zallenex.android.common.utils.runInCoroutineScopeIO
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.login.wxapi.WxTaskHandler
import com.zallenex.android.user.login.wxapi.task.WxLoginAuthTaskHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        private const val TAG = "WxLoginAuthTaskHandler"
    }

    /**
     * Stays null until onCreate; handleIntent uses a safe call, so an intent arriving earlier is
     * ignored.
     */
    private var wxApi: IWXAPI? = null

    private val taskHandlers by lazy { ArrayList<WxTaskHandler>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ULog.d(TAG, "onCreate");
        wxApi = WXAPIFactory.createWXAPI(this, AppSecret.getWeChatAppId(), true)
        ULog.d(TAG, "wxApi");
        initTaskHandler()
        handleIntent()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that handleIntent reads the new one rather than the one
        // that started the activity.
        setIntent(intent)

        handleIntent()
    }

    /**
     * 处理intent
     */
    private fun handleIntent() {
        try {
            // Exceptions from the SDK are logged and swallowed, and the activity stays open.
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
            ULog.e(TAG, e)
        }
    }

    /**
     * 初始化任务
     */
    private fun initTaskHandler() {
        // Called once per onCreate; a second call would register a duplicate handler.
        taskHandlers.add(WxLoginAuthTaskHandler())
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(res: BaseResp?) {
        ULog.d(TAG, "res=${res}");
        // A null response returns here without calling finish, so the activity stays open.
        val baseResp = res ?: return
        // The callback block calls onFail with a null argument on every handler and then finishes.
        runInCoroutineScopeIO(callback = {
            taskHandlers.forEach { taskHandler ->
                taskHandler.onFail(this, null)
            }

            finish()
        }, runnable = {
            for (taskHandler in taskHandlers) {
                val isHandle = taskHandler.isHandle(res)
                ULog.d(TAG, "taskHandler=${isHandle}");
                // Only the first handler that claims the response gets onWork; the break skips the
                // rest.
                if (isHandle) {
                    taskHandler.onWork(this@WXEntryActivity, baseResp)
                    break
                }
            }
            withContext(Dispatchers.Main) {
                // finish runs on the main dispatcher, because the loop above ran in the IO scope.
                finish()
            }
        })
    }
}
