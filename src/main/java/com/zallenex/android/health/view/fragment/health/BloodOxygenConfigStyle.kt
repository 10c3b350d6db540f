/*
 * Supplies the blood-oxygen values for the shared health pages. Text is read from string resources
 * each time a getter is called, while colours, drawables and icons are returned as resource ids.
 * The unit is the literal "%", and the two command strings are fixed. Because the interface is
 * Serializable, this object is put into the launch bundle, so the records page gets the same
 * configuration.
 */
package com.zallenex.android.health.view.fragment.health

import android.os.Bundle
import com.zallenex.android.common.services.health.HealthService
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.launch
import com.zallenex.android.health.R
import com.zallenex.android.health.view.activity.HealthActivity

/**
 * 血氧的配置
 */
class BloodOxygenConfigStyle : IHealthConfigStyle {

    /**
     * Returns BLOOD_OXYGEN (2), the value that tells this type apart from heart rate (1).
     */
    override fun getPageType(): Int {
        return IHealthConfigStyle.BLOOD_OXYGEN
    }

    override fun getPageTitle(): String {
        return R.string.health_blood_oxygen.idToString()
    }

    override fun getPageThemeColor(): Int {
        return R.color.rs_color_EF8F50
    }

    override fun getMeasureRecordsText(): String {
        return R.string.health_measurement_records.idToString()
    }

    override fun getMeasuringText(): String {
        return R.string.health_measuring.idToString()
    }

    override fun getLastMeasureText(): String {
        return R.string.health_last_measurement.idToString()
    }

    override fun getMeasureBtnStartText(): String {
        return R.string.health_measure.idToString()
    }

    override fun getMeasureBtnStopText(): String {
        return R.string.health_stop_measurement.idToString()
    }

    /**
     * Returned as a fixed string with no resource lookup; the heart-rate config returns different
     * values here.
     */
    override fun getSwitchCmd(): String {
        return "72"
    }

    override fun getReportCmd(): String {
        return "74"
    }

    /**
     * Starts HealthActivity with page_type set to BLOOD_OXYGEN_RECORDS and a nested "otherParams"
     * bundle that holds this object under "config_style". The receiver must read these exact keys.
     */
    override fun onJumpRecordDetailPage() {
        launch(
            targetActivityClass = HealthActivity::class.java,
            dataAction = {
                val otherParams = Bundle()
                otherParams.putSerializable("config_style", this@BloodOxygenConfigStyle)
                it.putExtra("page_type", HealthService.PageType.BLOOD_OXYGEN_RECORDS)
                it.putExtra("otherParams", otherParams)
            }
        )
    }

    override fun getMonitoringIcon(): Int = R.mipmap.health_icon_blood_oxygen


    /**
     * A literal symbol, not a localized resource, unlike the heart-rate unit.
     */
    override fun getUnit(): String = "%"

    override fun getMeasureBtnBackground(): Int {
        return R.drawable.health_btn_blood_oxygen_selector
    }

    override fun getWearHintText(): String {
        return R.string.health_wear_device_hint.idToString()
    }
}
