/*
 * Heart-rate counterpart of BloodOxygenConfigStyle, with the same shape. It differs in its
 * resource ids, its command strings "71" and "73", and the records page type it launches. It also
 * overrides getOtherHintText, so the heart-rate pages get an extra hint where the interface
 * default gives null.
 */
package com.zallenex.android.health.view.fragment.health

import android.os.Bundle
import com.zallenex.android.common.services.health.HealthService
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.launch
import com.zallenex.android.health.R
import com.zallenex.android.health.view.activity.HealthActivity

class HeartRateConfigStyle : IHealthConfigStyle {

    /**
     * Returns HEART_RATE (1), so code that branches on page type treats this as heart rate.
     */
    override fun getPageType(): Int {
        return IHealthConfigStyle.HEART_RATE
    }

    override fun getPageTitle(): String {
        return R.string.health_heart_rate.idToString()
    }

    override fun getPageThemeColor(): Int {
        return R.color.rs_color_E6465C
    }

    override fun getMeasureRecordsText(): String {
        return R.string.health_measurement_records_heart_rate.idToString()
    }

    override fun getMeasuringText(): String {
        return R.string.health_measuring_heart_rate.idToString()
    }

    override fun getLastMeasureText(): String {
        return R.string.health_last_measurement_heart_rate.idToString()
    }

    override fun getMeasureBtnStartText(): String {
        return R.string.health_measure_heart_rate.idToString()
    }

    override fun getMeasureBtnStopText(): String {
        return R.string.health_stop_measurement_heart_rate.idToString()
    }

    /**
     * The blood-oxygen config keeps the interface default of null, so only this type supplies the
     * extra hint about measuring.
     */
    override fun getOtherHintText(): String? {
        return R.string.health_measuring_space_no_work_hint.idToString()
    }

    /**
     * Fixed command strings, kept distinct from the blood-oxygen pair "72" and "74".
     */
    override fun getSwitchCmd(): String {
        return "71"
    }

    override fun getReportCmd(): String {
        return "73"
    }

    /**
     * Uses the same extra keys as the blood-oxygen config, but with HEART_RATE_RECORDS as
     * page_type. This object is serialized into the bundle, so any field added to the class must
     * itself be serializable.
     */
    override fun onJumpRecordDetailPage() {
        launch(
            targetActivityClass = HealthActivity::class.java,
            dataAction = {
                val otherParams = Bundle()
                otherParams.putSerializable("config_style", this@HeartRateConfigStyle)
                it.putExtra("page_type", HealthService.PageType.HEART_RATE_RECORDS)
                it.putExtra("otherParams", otherParams)
            }
        )
    }

    override fun getMonitoringIcon(): Int = R.mipmap.health_icon_heart_rate

    /**
     * Unlike the blood-oxygen "%", this unit is a localized string resource.
     */
    override fun getUnit(): String = R.string.health_unit_beats_per_minute.idToString()

    override fun getMeasureBtnBackground(): Int {
        return R.drawable.health_btn_heart_rate_selector
    }

    override fun getWearHintText(): String {
        return R.string.health_wear_device_hint_heart_rate.idToString()
    }
}
