/*
 * Registered with ARouter under /health/service, it implements the health service: it opens the
 * health activity for a page type, builds the fragment that matches a page type, and clears the
 * stored measuring state through MeasuringStateUtils.
 */
package com.zallenex.android.health.service

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.health.HealthService
import com.zallenex.android.common.services.health.HealthService.PageType
import com.zallenex.android.common.utils.launch
import com.zallenex.android.health.utils.MeasuringStateUtils
import com.zallenex.android.health.view.activity.HealthActivity
import com.zallenex.android.health.view.fragment.HealthFragment
import com.zallenex.android.health.view.fragment.HealthRecordDetailFragment
import com.zallenex.android.health.view.fragment.health.BloodOxygenConfigStyle
import com.zallenex.android.health.view.fragment.health.HeartRateConfigStyle

@Route(path = "/health/service")
class HealthServiceImpl : HealthService {
    override fun jumpHealthPage(pageType: PageType, action: ((Bundle) -> Unit)?) {
        launch(HealthActivity::class.java) {
            // The page type goes under "page_type"; a caller's action fills a fresh Bundle stored
            // under "otherParams", and that extra is left out when action is null.
            it.putExtra("page_type", pageType)
            if (action != null) {
                val bundle = Bundle()
                action(bundle)
                it.putExtra("otherParams", bundle)
            }
        }
    }

    override fun onCreateFragment(pageType: FragmentProvider.PageType): Fragment? {
        // Heart rate and blood oxygen share HealthFragment with different config styles, both
        // record types share one detail fragment, and any other page type yields null.
        return if (pageType == PageType.HEART_RATE) {
            HealthFragment.createHealthFragment(HeartRateConfigStyle())
        } else if (pageType == PageType.BLOOD_OXYGEN) {
            HealthFragment.createHealthFragment(BloodOxygenConfigStyle())
        } else if (pageType == PageType.HEART_RATE_RECORDS || pageType == PageType.BLOOD_OXYGEN_RECORDS) {
            HealthRecordDetailFragment()
        } else {
            null
        }
    }

    override fun clearMeasureState() {
        MeasuringStateUtils.clearMeasuringState()
    }
}
