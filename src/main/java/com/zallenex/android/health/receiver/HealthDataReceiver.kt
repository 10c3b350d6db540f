/*
 * Turns raw Bluetooth health messages into readings, passes them to the most recently registered
 * UI listener and stores them through an async database operation. Each message goes through
 * checks in order: parse, wear-state report, monitoring check, positive value, a 3-second
 * throttle, then a one-minute window that decides between updating the latest row and inserting a
 * new one. The three timestamp fields carry state between calls and are compared with the
 * reading's own timestamp. Listeners form a stack, and only the newest one gets callbacks.
 */
package com.zallenex.android.health.receiver

import androidx.lifecycle.MutableLiveData
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.ThreadPoolUtils
import com.zallenex.android.database.api.asyncDatabaseOp
import com.zallenex.android.health.api.model.HealthRecordEntity
import com.zallenex.android.health.api.model.IHealthData
import com.zallenex.android.health.model.HealthDataModel
import com.zallenex.android.health.model.HealthDataUpdateModel
import com.zallenex.android.health.utils.CommandBusUtils
import com.zallenex.android.ulog.ULog
import iot.everlong.tws.api.model.BluetoothData
import java.util.LinkedList

/**
 * type is the record type used for database rows; receiveCmd is only logged here, and switchCmd is
 * the command sent to stop monitoring.
 */
class HealthDataReceiver(private val type: Int, private val receiveCmd: String?, private val switchCmd: String?) :
    IDataReceiver {
    /**
     * Callbacks for the UI page currently on top; measuringLiveData is handed to the stop command
     * so the page can observe the monitoring state.
     */
    interface IDataListener {
        /**
         * 接收到更新的心率数据
         *
         * @param date 接收数据的时间
         * @param data 更新的心率数据
         */
        fun onData(date: Long, data: HealthDataUpdateModel)

        val measuringLiveData: MutableLiveData<Statue>
        fun onUpdateMeasureState()
        fun onUpdateWearState(isWearingState: Boolean)
    }

    private var lastChartPointTime: Long = 0

    /**
     * Timestamp that opened the current one-minute database window; readings inside the window
     * overwrite the latest row instead of adding one.
     */
    private var lastDbSaveTime: Long = 0
    /**
     * Timestamp of the last reading that passed the 3-second throttle; with timestamps 1000, 2500
     * and 4000, only 1000 and 4000 get through.
     */
    private var refreshTime: Long = 0

    private val uiDataListenerQueue: LinkedList<IDataListener> by lazy {
        LinkedList()
    }

    override fun getDataType(): Int {
        return type
    }

    override fun onReceive(message: BluetoothData?) {
        updateMeasurement(message?.byteData)
    }

    private fun updateMeasurement(byteData: ByteArray?) {
        val data: IHealthData = with(HealthDataModel) { byteData.toHealthDataModel() } ?: return
        ULog.d(TAG, "cmd(${this.receiveCmd}): $data")
        // Reported before the monitoring check, so wear changes reach the UI even after monitoring
        // has stopped.
        getUiDataListener()?.onUpdateWearState(data.isWearing)
        if (!data.isMonitoring) {
            if (!data.isMonitoring) {
                // 设备已不在监测，停止测量
                stopMeasuring()
            }
            return
        }
        getUiDataListener()?.onUpdateMeasureState()
        // 更新数据
        val value = data.value
        // Non-positive values are dropped before the throttle, so they do not advance refreshTime.
        if (value <= 0) {
            return
        }
        // 每3S一次更新显示和数据库
        if (data.timestamp - refreshTime < REFRESH_INTERVAL) {
            return
        }
        refreshTime = data.timestamp

        // 更新数据库记录(1分钟)
        val updateLatestDbRecord = data.timestamp - lastDbSaveTime <= DB_SAVE_INTERVAL
        // Example: with lastDbSaveTime at 0, a reading at 100000 starts a new window and a new
        // row; a reading at 130000 (30000 later) updates that row.
        if (!updateLatestDbRecord) {
            lastDbSaveTime = data.timestamp
        }

        val updateHealthData = HealthDataUpdateModel(updateLatestDbRecord, data)
        // 更新图表(3分钟)
        val updateChart = data.timestamp - lastChartPointTime >= CHART_POINT_INTERVAL

        if (!updateChart) {
            updateHealthData.isChartUpdate = true
        } else {
            lastChartPointTime = data.timestamp
        }

        getUiDataListener()?.onData(data.timestamp, updateHealthData)
        saveRecord(updateHealthData)
    }


    fun setDataListener(dataListener: IDataListener) {
        if (!uiDataListenerQueue.contains(dataListener)) uiDataListenerQueue.offerFirst(dataListener)
    }

    /**
     * Returns null on an empty stack, so every call site uses safe calls and skips the UI
     * callbacks.
     */
    private fun getUiDataListener(): IDataListener? {
        var dataListener: IDataListener? = null
        // 取出栈的顶部，用来更新最新路由页面的UI
        if (!uiDataListenerQueue.isEmpty()) {
            dataListener = uiDataListenerQueue.peekFirst()
        }
        return dataListener
    }

    private fun saveRecord(data: HealthDataUpdateModel) {
        asyncDatabaseOp({
            ULog.e(TAG, "保存心率记录失败: ${it.stackTraceToString()}")
        }) {
            // 保存数据
            if (data.isUpdate) {
                // 更新最近的记录
                val latestRecord = it.healthRecordDao().getLatestRecords(getDataType(), 1).firstOrNull()
                // If no row of this type exists yet, the update is skipped and the reading is not
                // stored.
                if (latestRecord != null) {
                    latestRecord.value = data.healthData.value
                    latestRecord.timestamp = data.healthData.timestamp
                    it.healthRecordDao().update(latestRecord)
                    ULog.d(TAG, "更新了最近的记录: ${latestRecord.id}")
                }
            } else {
                val record = HealthRecordEntity()
                record.type = getDataType()
                record.value = data.healthData.value
                record.timestamp = data.healthData.timestamp
                it.healthRecordDao().insert(record)
                ULog.d(TAG, "插入了新记录")
            }
        }
    }

    /**
     * 停止监测
     */
    private fun stopMeasuring() {
        // Runs on the main thread and passes the top listener's LiveData (null when no listener is
        // registered) together with switchCmd and "00".
        ThreadPoolUtils.toMain {
            CommandBusUtils.setMonitorState(getUiDataListener()?.measuringLiveData, switchCmd, "00")
        }
    }

    fun clearDataListener() {
        // Removes the newest listener, the one at the front, and does nothing on an empty queue.
        uiDataListenerQueue.pollFirst()
    }

    companion object {
        // 更新图表的阈值
        private const val CHART_POINT_INTERVAL: Long = 3L * 60 * 1000

        // 更新数据库的阈值
        private const val DB_SAVE_INTERVAL: Long = 60L * 1000

        // 刷新控件的阈值
        private const val REFRESH_INTERVAL: Long = 3000
        private const val TAG: String = "HealthDataReceiver"
    }
}
