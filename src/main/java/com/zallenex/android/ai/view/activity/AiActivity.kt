/*
 * Chat screen that hosts one fragment chosen from the page type in its starting intent, and closes
 * itself when the Bluetooth link is down. launchAi packs the page type and an optional extra
 * Bundle into the intent, and onDataBinding turns them into the fragment and its arguments. A
 * Bluetooth state listener is registered in onResume and removed in onPause or on disconnect, so
 * it is held only while the page is in front.
 */
package com.zallenex.android.ai.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.zallenex.android.ai.R
import com.zallenex.android.ai.ble.AiModelManager
import com.zallenex.android.ai.databinding.AiActivityChatBinding
import com.zallenex.android.ai.viewmodle.ChatViewModel
import com.zallenex.android.common.activity.AbstractActivity
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.ai.AiService
import com.zallenex.android.common.utils.launch
import iot.everlong.tws.api.service.BluetoothService
import iot.everlong.tws.api.service.getBluetoothService

/**
 * AI 聊天页面
 */
class AiActivity: AbstractActivity<AiActivityChatBinding, ChatViewModel>(), BluetoothService.BleState {

    companion object {
        private const val TAG = "AiActivity"

        /**
         * Public key for the page type; the extra-params key stays private and is read only in
         * onDataBinding.
         */
        const val PAGE_TYPE = "page_type"
        private const val OTHER_PARAMS = "otherParams"

        /**
         * 启动AI聊天
         */
        fun launchAi(pageType: AiService.PageType, params: ((Bundle) -> Unit)? = null) {
            launch(AiActivity::class.java) {
                    it.putExtra(PAGE_TYPE, pageType)
                // Only when a params lambda is given, a fresh Bundle is filled by it and stored;
                // it later becomes the fragment's arguments.
                params?.let { params ->
                    it.putExtra(OTHER_PARAMS, Bundle().also { params(it) })
                }
            }
        }
    }


    override fun onDisconnected() {
        // Unregisters before finishing so this listener gets no further callbacks from the
        // finishing activity.
        getBluetoothService()?.unregisterBleState(this)
        finish()
    }

    override fun onPause() {
        super.onPause()
        getBluetoothService()?.unregisterBleState(this)
    }

    override fun onResume() {
        super.onResume()
        // Comparing to false means a null service (null?.… gives null) does not finish the page;
        // only a known disconnected state does. Registration below still runs, since finish() does
        // not return early.
        if (getBluetoothService()?.isBluetoothConnected() == false) {
            finish()
        }
        getBluetoothService()?.registerBleState(this)
    }

    override fun onStart() {
        super.onStart()
        AiModelManager.getInstance().registerAiModel(this)
    }

    override fun createViewBinding(inflater: LayoutInflater): AiActivityChatBinding {
        return AiActivityChatBinding.inflate(inflater)
    }

    override fun getVMClass(): Class<ChatViewModel> {
        return ChatViewModel::class.java
    }

    override fun AiActivityChatBinding.onDataBinding(
        savedInstanceState: Bundle?,
    ) {
        // With no page type, or no AI service, fragment is null and nothing is put in the
        // container; on a restore the fragment manager has already put the saved one back.
        val fragment: Fragment? = if (savedInstanceState != null) null else intent.getSerializableExtra(PAGE_TYPE)?.let {
            // The extra is cast to PageType, matching what launchAi stores; any other serializable
            // under this key would throw ClassCastException.
            ServiceManager.aiService?.getTargetFragment(it as AiService.PageType)
        }

        if (fragment != null) {
            // Null when launchAi got no params lambda, so the fragment then has no arguments.
            fragment.arguments = intent.getBundleExtra(OTHER_PARAMS)
            // Runs the transaction at once and does not throw if the state has already been saved.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitNowAllowingStateLoss()
        }
    }


}
