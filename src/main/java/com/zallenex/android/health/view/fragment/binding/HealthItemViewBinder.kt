/*
 * Binds one HealthDataModel to a history row: the value as text, the unit or an empty string when
 * it is null, and the timestamp formatted with FORMAT.
 */
package com.zallenex.android.health.view.fragment.binding

import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.health.databinding.ItemHealthRecordBinding
import com.zallenex.android.health.model.HealthDataModel

class HealthItemViewBinder : AbstractViewBinder<ItemHealthRecordBinding, HealthDataModel>() {
    companion object {
        /**
         * Year-month-day plus 24-hour time to the minute; seconds are not shown.
         */
        private const val FORMAT = "yyyy-MM-dd HH:mm"
    }

    override fun ItemHealthRecordBinding.onBindViewHolder(data: HealthDataModel, position: Int) {
        tvValue.text = data.value.toString()
        tvUnit.text = data.unit.orEmpty()
        tvTime.text = data.timestamp.toFormatStr(FORMAT)
    }
}
