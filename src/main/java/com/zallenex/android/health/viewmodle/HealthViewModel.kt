/*
 * Drives the health page: the live value, the measuring and wearing states, the latest records and
 * today's chart. On the first view it reuses or creates the HealthDataReceiver for the style's
 * report command and becomes its listener, so onData and the two state callbacks post live
 * updates. onLoadData reads the stored records on the database thread, and the newest one is shown
 * as the current value until a live report arrives. isMeasuring is the shared measuring state:
 * setMonitorState and the receiver both change it. onCleared detaches the listener so the shared
 * receiver stops calling this view model.
 */
package com.zallenex.android.health.viewmodle

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.github.mikephil.charting.data.Entry
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.toFormatStr
import com.zallenex.android.common.viewmodel.AbstractViewModel
import com.zallenex.android.database.api.asyncDatabaseOp
import com.zallenex.android.health.model.HealthDataModel
import com.zallenex.android.health.model.HealthDataModel.Companion.toChartEntry
import com.zallenex.android.health.model.HealthDataModel.Companion.toHealDataModel
import com.zallenex.android.health.model.HealthDataUpdateModel
import com.zallenex.android.health.receiver.DataReceiverManager
import com.zallenex.android.health.receiver.HealthDataReceiver
import com.zallenex.android.health.utils.CommandBusUtils
import com.zallenex.android.health.utils.HourFormatterUtils
import com.zallenex.android.health.utils.MeasuringStateUtils
import com.zallenex.android.health.view.fragment.HealthFragment
import com.zallenex.android.health.view.fragment.health.IHealthConfigStyle

/**
 * View model of HealthFragment: the live value from the device's reports (through the
 * HealthDataReceiver of the style's report command), the latest records and today's chart.
 */
class HealthViewModel : AbstractViewModel(), HealthDataReceiver.IDataListener {

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
        /**
         * How many of the newest records are listed; the first of them also becomes the current
         * value.
         */
        private const val LATEST_COUNT = 5
    }

    val currentValue = MutableLiveData<HealthDataUpdateModel>()
    val currentDate = MutableLiveData<String>()
    val isMeasuring = MutableLiveData<Statue>()
    val lastRecords = MutableLiveData<List<HealthDataModel>>()
    val historyRecords = MutableLiveData<List<Entry>>()
    val isWearing = MutableLiveData<Boolean>()

    /**
     * Gives AbstractViewModel the same LiveData object as isMeasuring, so both names observe one
     * state.
     */
    override val measuringLiveData: MutableLiveData<Statue>
        get() = isMeasuring

    private var configStyle: IHealthConfigStyle? = null
    private var dataReceiver: HealthDataReceiver? = null

    override fun onViewCreated(context: Context, args: Bundle?, isFragment: Boolean) {
        // Only the first call sets things up, so a recreated view neither registers a second
        // receiver nor resets the measuring state.
        if (configStyle != null) return
        val style = args?.getSerializable(HealthFragment.KEY_CONFIG_STYLE) as? IHealthConfigStyle ?: return
        configStyle = style
        val manager = DataReceiverManager.getInstance()
        manager.registerCmdReceiver()
        // A receiver already registered for this report command is reused; a new one is built from
        // the style's commands and registered only when none exists.
        val receiver = manager.getDataReceiver<HealthDataReceiver>(style.getReportCmd())
            ?: HealthDataReceiver(style.getPageType(), style.getReportCmd(), style.getSwitchCmd()).also {
                manager.registerDataReceiver(style.getReportCmd(), it)
            }
        receiver.setDataListener(this)
        dataReceiver = receiver
        // Starts from the stored measuring state of the switch command: SUCCESS if it is
        // measuring, otherwise STOPPED.
        isMeasuring.value = if (MeasuringStateUtils.getMeasuringState(style.getSwitchCmd())) Statue.SUCCESS else Statue.STOPPED
    }

    override fun onLoadData() {
        loadLatestRecords()
    }

    fun loadLatestRecords() {
        val style = configStyle ?: return
        asyncDatabaseOp {
            val dao = it.healthRecordDao()
            val latest = dao.getLatestRecords(style.getPageType(), LATEST_COUNT)
                .mapNotNull { record -> record.toHealDataModel(style.getUnit()) as? HealthDataModel }
            val now = System.currentTimeMillis()
            // The chart covers today, from today's start up to the next day's start; records whose
            // chart entry is null are dropped.
            val chart = dao.getRecordsForChart(style.getPageType(), HourFormatterUtils.dayStart(now), HourFormatterUtils.nextDayStart(now))
                .mapNotNull { record -> record.toHealDataModel().toChartEntry() }
            // Only when at least one record exists; otherwise the current value and date keep
            // whatever they held. isHistoryData marks the value as a stored one, not a live
            // report.
            latest.firstOrNull()?.let { last ->
                currentValue.postValue(HealthDataUpdateModel(healthData = last, isHistoryData = true))
                currentDate.postValue(last.timestamp.toFormatStr(DATE_FORMAT))
            }
            // Posted even when empty, so the list and chart clear out when there are no records.
            lastRecords.postValue(latest)
            historyRecords.postValue(chart)
        }
    }

    fun setMonitorState(cmd: String?) {
        // CommandBusUtils is given isMeasuring itself, so it updates the state that the page
        // observes.
        CommandBusUtils.setMonitorState(isMeasuring, cmd, null)
    }

    override fun onData(date: Long, data: HealthDataUpdateModel) {
        // Stamps the style's unit onto the received model itself, which replaces any unit it
        // carried; before the style is set this is null.
        data.healthData.unit = configStyle?.getUnit()
        currentValue.postValue(data)
        // Shows the report's own time, not the time it was received.
        currentDate.postValue(date.toFormatStr(DATE_FORMAT))
    }

    override fun onUpdateMeasureState() {
        val state = isMeasuring.value
        // Any report marks the state as measuring: for example STOPPED becomes SUCCESS, while
        // SUCCESS and RUNNING are left as they are.
        if (state != Statue.SUCCESS && state != Statue.RUNNING) isMeasuring.postValue(Statue.SUCCESS)
    }

    override fun onUpdateWearState(isWearingState: Boolean) {
        isWearing.postValue(isWearingState)
    }

    override fun onCleared() {
        // Detached before super.onCleared, so the receiver, which outlives this view model, drops
        // its reference to it.
        dataReceiver?.clearDataListener()
        super.onCleared()
    }
}
