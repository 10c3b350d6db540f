/*
 * Pairs a reading with flags marking an update, a chart update and history data.
 */
package com.zallenex.android.health.model

import com.zallenex.android.health.api.model.IHealthData

data class HealthDataUpdateModel(
    var isUpdate: Boolean = false,
    var healthData: IHealthData,
    var isChartUpdate: Boolean = false,
    var isHistoryData: Boolean = false,
)
