/*
 * Shows the stored health records of one day for the configured page type and lets the page step
 * between days. onViewCreated reads the IHealthConfigStyle from the arguments once, sets the title
 * and selects today. prevDay, nextDay and setSelectedDate all go through selectDay, which rounds
 * to the day start, updates both date LiveData values and starts a background load.
 * selectedDateLiveData is the shared state: loadRecords compares against it so only the latest
 * selection's list is shown.
 */
package com.zallenex.android.health.viewmodle

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.database.api.asyncDatabaseOp
import com.zallenex.android.health.model.HealthDataModel
import com.zallenex.android.health.model.HealthDataModel.Companion.toHealDataModel
import com.zallenex.android.health.utils.HourFormatterUtils
import com.zallenex.android.health.view.fragment.HealthFragment
import com.zallenex.android.health.view.fragment.health.IHealthConfigStyle
import java.util.Calendar

/**
 * View model of the records page: one day's records of the style's type, newest first.
 */
class HealthRecordDetailViewModel : AbstractViewModel() {

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }

    val dateDisplayLiveData = MutableLiveData<String>()
    val recordsLiveData = MutableLiveData<List<HealthDataModel>>()
    val pageTitleLiveData = MutableLiveData<String>()
    /** Start of the selected day in millis. */
    val selectedDateLiveData = MutableLiveData<Long>()

    private var configStyle: IHealthConfigStyle? = null

    override fun onViewCreated(context: Context, args: Bundle?, isFragment: Boolean) {
        // Runs only once per view model, so a recreated view keeps the style and the selected day
        // instead of jumping back to today.
        if (configStyle != null) return
        // With no arguments or a value of another type, the style stays null, and every later load
        // or clear returns without doing anything.
        val style = args?.getSerializable(HealthFragment.KEY_CONFIG_STYLE) as? IHealthConfigStyle ?: return
        configStyle = style
        pageTitleLiveData.value = style.getMeasureRecordsText()
        selectDay(System.currentTimeMillis())
    }

    fun prevDay() {
        val day = selectedDateLiveData.value ?: return
        // One millisecond before the selected day's start; selectDay passes it through
        // HourFormatterUtils.dayStart to pick the previous day.
        selectDay(day - 1)
    }

    fun nextDay() {
        val day = selectedDateLiveData.value ?: return
        val next = HourFormatterUtils.nextDayStart(day)
        // Steps forward only when the next day has already begun, so on today this does nothing
        // and the page never shows a future day.
        if (next <= System.currentTimeMillis()) selectDay(next)
    }

    /** month is zero-based, as DatePickerDialog gives it. */
    fun setSelectedDate(year: Int, month: Int, dayOfMonth: Int) {
        // The Calendar keeps the current time of day; selectDay drops it by rounding to the day
        // start.
        selectDay(Calendar.getInstance().apply { set(year, month, dayOfMonth) }.timeInMillis)
    }

    fun clearRecords() {
        val style = configStyle ?: return
        asyncDatabaseOp {
            // Only the page type is passed, with no day, and the empty list is posted from the
            // database thread through postValue.
            it.healthRecordDao().deleteAllRecords(style.getPageType())
            recordsLiveData.postValue(ArrayList())
        }
    }

    private fun selectDay(millis: Long) {
        val day = HourFormatterUtils.dayStart(millis)
        // Uses setValue, so this must run on the main thread; it is set before the load starts so
        // the check in loadRecords sees the new day.
        selectedDateLiveData.value = day
        dateDisplayLiveData.value = day.toFormatStr(DATE_FORMAT)
        loadRecords(day)
    }

    private fun loadRecords(day: Long) {
        val style = configStyle ?: return
        asyncDatabaseOp {
            // The range runs from the day start to the next day's start; records that convert to
            // null or to another type are dropped.
            val list = it.healthRecordDao().getRecordsByDay(style.getPageType(), day, HourFormatterUtils.nextDayStart(day))
                .mapNotNullTo(ArrayList()) { record -> record.toHealDataModel(style.getUnit()) as? HealthDataModel }
            // A reply for a day that is no longer selected is dropped.
            if (selectedDateLiveData.value == day) recordsLiveData.postValue(list)
        }
    }
}
