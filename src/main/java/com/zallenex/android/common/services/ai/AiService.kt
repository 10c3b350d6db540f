/*
 * Declares the AI module contract, combining ModuleService with a FragmentProvider keyed by its
 * own PageType, whose only value is CHAT.
 */
package com.zallenex.android.common.services.ai

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.ModuleService

interface AiService : ModuleService, FragmentProvider<AiService.PageType> {

    fun getAiFloatBallResId(): Int

    fun updateAiFrequencyConfig()

    /**
     * action defaults to null; when passed, it receives a Bundle.
     */
    fun jumpAiPage(pageType: PageType, action: ((Bundle) -> Unit)? = null)

    fun registerAiModel(lifecycleOwner: LifecycleOwner)

    fun getAiFreeUseTime(): Long

    enum class PageType : FragmentProvider.PageType {
        CHAT
    }
}
