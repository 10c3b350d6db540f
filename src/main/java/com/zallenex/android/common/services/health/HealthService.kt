/*
 * Declares the health module contract: fragments for heart-rate and blood-oxygen pages and their
 * record lists, a page jump with an optional Bundle callback, and clearing of measure state.
 */
package com.zallenex.android.common.services.health

import android.os.Bundle
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.ModuleService

interface HealthService : ModuleService, FragmentProvider<HealthService.PageType> {
    enum class PageType : FragmentProvider.PageType {
        HEART_RATE, BLOOD_OXYGEN, HEART_RATE_RECORDS, BLOOD_OXYGEN_RECORDS
    }

    fun clearMeasureState()

    fun jumpHealthPage(pageType: PageType, action: ((bundle: Bundle) -> Unit)? = null)
}
