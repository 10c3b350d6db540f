/*
 * A concrete health reading that doubles as a list item and converts from device bytes and from
 * stored rows into chart points. Device bytes supply the monitoring flag, the wearing flag and the
 * value, stamped with the receive time. Stored rows supply the value and timestamp plus a unit
 * given by the caller. Either kind becomes a chart Entry keyed by hour.
 */
package com.zallenex.android.health.model

import com.github.mikephil.charting.data.Entry
import com.zallenex.android.common.model.ViewType
import com.zallenex.android.health.api.model.HealthRecordEntity
import com.zallenex.android.health.api.model.IHealthData
import com.zallenex.android.health.utils.HourFormatterUtils
import iot.everlong.tws.tool.readInt8

class HealthDataModel(
    override var isMonitoring: Boolean = false,
    override var isWearing: Boolean = false,
    override var value: Int = 0,
    override var timestamp: Long = 0,
    override var unit: String? = null
    ) : ViewType,
    IHealthData {

    override fun toString(): String {
        // Timestamp and unit are left out of the text.
        return "{isMonitoring=$isMonitoring, isWearing=$isWearing, value=$value}"
    }

    companion object {

        fun IHealthData.asHealthDataModel(): HealthDataModel {
            // Casts without a check, so any other IHealthData implementation throws
            // ClassCastException.
            return this as HealthDataModel
        }

        fun ByteArray?.toHealthDataModel(): IHealthData? {
            val bytes = this ?: return null

            if (bytes.size < 2) {
                return null
            }

            return HealthDataModel().apply {
                // Only a byte equal to 1 counts as true; 0 or any other value gives false.
                isMonitoring = bytes.readInt8(0) == 1
                isWearing = bytes.readInt8(1) == 1
                value = bytes.readInt8(2)
                // The time comes from the receiving device's clock, not from the payload.
                timestamp = System.currentTimeMillis()
            }
        }

        /**
         * The monitoring and wearing flags keep their default of false, because rows do not store
         * them.
         */
        fun HealthRecordEntity?.toHealDataModel(unitData: String? = null): IHealthData? {
            val entity = this ?: return null

            val healthDataModel = HealthDataModel()
            healthDataModel.value = entity.value
            healthDataModel.timestamp = entity.timestamp
            healthDataModel.unit = unitData
            return healthDataModel
        }

        /**
         * Converts to a chart entry with the hour of the timestamp as x.
         * */
        fun IHealthData?.toChartEntry(): Entry? {
            // A null reading yields no entry instead of a point at zero.
            val healthData = this ?: return null

            val hour = HourFormatterUtils.toMillisToHour(healthData.timestamp)
            return Entry(hour, healthData.value.toFloat())
        }
    }
}
