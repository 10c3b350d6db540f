/*
 * Implements the shared AI service contract by handing each call to this module's managers,
 * activity or fragment, so other modules can reach AI features through the contract alone.
 */
package com.zallenex.android.ai.service

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

import com.alibaba.android.arouter.facade.annotation.Route
import com.zallenex.android.ai.R
import com.zallenex.android.ai.ble.AiModelManager
import com.zallenex.android.ai.utils.AIFrequencyManager
import com.zallenex.android.ai.utils.AiModelConfigManager
import com.zallenex.android.ai.view.activity.AiActivity
import com.zallenex.android.ai.view.fragment.ChatFragment
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.ai.AiService

/**
 * Registered under this router path so callers can look the implementation up at runtime.
 */
@Route(path = "/ai/service")
class AiServiceImpl : AiService {

    override fun updateAiFrequencyConfig() {
        AIFrequencyManager.updateAiFreguencyConfig()
        AiModelConfigManager.updateConfig()
    }

    override fun getAiFloatBallResId(): Int {
        return R.layout.ai_view_float_ball
    }

    override fun getAiFreeUseTime(): Long {
        // Treats the free-use value as days and converts it to milliseconds: 1 day gives 1 ×
        // 86,400,000 = 86,400,000 ms, and the trailing 1000L makes the result Long.
        return AIFrequencyManager.getFreeUseTime() * 24 * 60 * 60 * 1000L
    }

    override fun jumpAiPage(pageType: AiService.PageType, action: ((Bundle) -> Unit)?) {
        AiActivity.launchAi(pageType, action)
    }

    override fun onCreateFragment(pageType: FragmentProvider.PageType): Fragment? {
        // Only CHAT yields a fragment; every other page type returns null.
        return when (pageType) {
            AiService.PageType.CHAT -> ChatFragment()
            else -> null
        }
    }

    override fun registerAiModel(lifecycleOwner: LifecycleOwner) {
        AiModelManager.getInstance().registerCommandReceiver(lifecycleOwner)
    }

    companion object {
        private const val TAG = "AiService"
    }
}
