/*
 * Shows one health measurement screen whose texts, icons, colors and measure command all come from
 * an IHealthConfigStyle passed as a fragment argument. onCreate reads that style back, then
 * onDataBinding styles the views, wires clicks, subscribes to the view model's LiveData and
 * attaches the record list. Live values from currentValue go through addOrUpdateHealthData, which
 * edits or prepends a row in the record list (keeping at most five) and moves or adds a chart
 * point. Measuring status drives whether the button is enabled, its text, and the visibility of
 * the heart icon and measuring text.
 */
package com.zallenex.android.health.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.BaseFragment
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.ToastUtils
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.getStatusBarHeight
import com.zallenex.android.common.utils.setDesignSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.health.R
import com.zallenex.android.health.databinding.FragmentHealthCommonBaseBinding
import com.zallenex.android.health.model.HealthDataModel
import com.zallenex.android.health.model.HealthDataUpdateModel
import com.zallenex.android.health.view.fragment.binding.HealthItemViewBinder
import com.zallenex.android.health.view.fragment.health.IHealthConfigStyle
import com.zallenex.android.health.viewmodle.HealthViewModel

class HealthFragment : BaseFragment<FragmentHealthCommonBaseBinding, HealthViewModel>() {

    companion object {

        const val KEY_CONFIG_STYLE = "config_style"

        private const val TAG = "HealthFragment"

        /**
         * The style is stored with putSerializable, so it must be serializable; onCreate reads it
         * back under the same KEY_CONFIG_STYLE key.
         */
        fun createHealthFragment(configStyle: IHealthConfigStyle): HealthFragment {
            return HealthFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_CONFIG_STYLE, configStyle)
                }
            }
        }
    }

    /**
     * Stays null if the argument is missing or not an IHealthConfigStyle; then setThemeStyleInfo
     * styles nothing, clicks send a null command and the button texts fall back to an empty
     * string.
     */
    private var configStyle: IHealthConfigStyle? = null
    /**
     * Lets onResume tell the first resume apart from later ones.
     */
    private var isFirstLoad = true

    private val recordAdapter by lazy {
        DataAdapter<HealthDataModel>().apply {
            addViewBinder(HealthItemViewBinder())
        }
    }

    /**
     * Applies one live reading to both the record list and the chart; the two branches are chosen
     * independently by isUpdate and isChartUpdate.
     */
    private fun addOrUpdateHealthData(
        binding: FragmentHealthCommonBaseBinding,
        data: HealthDataUpdateModel
    ) {
        val healthData = data.healthData
        // Any payload that is not a HealthDataModel is ignored, so neither the list nor the chart
        // changes.
        if (healthData !is HealthDataModel) return

        val entry = with(HealthDataModel) { healthData.toChartEntry() }
        // An update overwrites the value and timestamp of the first row in place; if the list is
        // empty it falls through and inserts a new row instead.
        if (data.isUpdate && recordAdapter.dataList.isNotEmpty()) {
            recordAdapter.dataList.firstOrNull()?.let { first ->
                first.value = healthData.value
                first.timestamp = healthData.timestamp
                recordAdapter.dataList.refresh(first)
            }
        } else {
            // Keep at most five records in the list
            if (recordAdapter.dataList.size > 4) {
                recordAdapter.dataList.removeLastAtWithNotify()
            }
            recordAdapter.dataList.addWithNotify(with(HealthDataModel) { healthData.asHealthDataModel() }, 0)
            // Posting defers the scroll until the view has handled the insertion, keeping the new
            // top row in sight.
            binding.rvRecords.post {
                binding.rvRecords.scrollToPosition(0)
            }
        }
        // On a chart update, a null entry leaves the current x and y unchanged; otherwise the
        // entry is appended with addEntry.
        if (data.isChartUpdate) {
            binding.chartView.update {
                this.x = entry?.x ?: this.x
                this.y = entry?.y ?: this.y
            }
        } else {
            binding.chartView.addEntry(entry)
        }
    }

    private fun setDataListRvInfo(binding: FragmentHealthCommonBaseBinding) {
        binding.rvRecords.run {
            layoutManager = LinearLayoutManager(context)
            adapter = recordAdapter
        }
    }

    private fun setDataObservers(binding: FragmentHealthCommonBaseBinding) {

        // The value text changes for every emission, but history data never reaches the list or
        // the chart.
        viewModel.currentValue.observe(viewLifecycleOwner) { data ->
            binding.tvValue.text = data.healthData.value.toString()
            if (data.isHistoryData) return@observe
            addOrUpdateHealthData(binding, data)
        }

        viewModel.currentDate.observe(viewLifecycleOwner) { date ->
            binding.tvDateTime.text = date
        }

        viewModel.isMeasuring.observe(viewLifecycleOwner) { isMeasuring ->
            if (!isMeasuring.info.isNullOrEmpty()) {
                ToastUtils.show(isMeasuring.info)
            }
            // RUNNING disables the button so a second command cannot be sent while measuring.
            if (isMeasuring == Statue.RUNNING) {
                binding.btnMeasure.isEnabled = false
            } else {
                binding.btnMeasure.isEnabled = true
            }
            // SUCCESS shows the monitoring views with the stop text; any other non-running status
            // hides them and restores the start text.
            if (isMeasuring != Statue.RUNNING) {
                updateMeasureState(isMeasuring == Statue.SUCCESS)
            }
        }

        // Replaces the whole list, discarding rows that were added from live readings.
        viewModel.lastRecords.observe(viewLifecycleOwner) { list ->
            recordAdapter.dataList.setDataWithNotify(list)
        }

        viewModel.historyRecords.observe(viewLifecycleOwner) { list ->
            binding.chartView.setData(list)
        }

        viewModel.isWearing.observe(viewLifecycleOwner) { isWearing ->
            binding.tvWearHint.visibility = if (isWearing) View.GONE else View.VISIBLE
        }
    }

    private fun setThemeStyleInfo(binding: FragmentHealthCommonBaseBinding) {
        configStyle?.let { config ->
            binding.toolBarView.run {
                setDesignSize(height = 44)
                val statusBarHeight = getStatusBarHeight()
                // The top margin is the status bar height plus an adapted size of 5, so the
                // toolbar sits below the status bar.
                setTopMargin(getAdapterSize(5) + statusBarHeight, false)

                setBackClickListener(isShow = true) {
                    requireActivity().finish()
                }
                setTitle(config.getPageTitle())
                setToolBarStyle(R.color.rs_color_474747)
            }

            binding.apply {
                ivHeartIcon.setBackgroundResource(config.getMonitoringIcon())
                chartView.setChartColor(config.getPageThemeColor())
                tvUnit.text = config.getUnit()
                btnMeasure.setBackgroundResource(config.getMeasureBtnBackground())
                tvMeasuring.text = config.getMeasuringText()
                tvWearHint.text = config.getWearHintText()
                tvLastMeasurementLabel.text = config.getLastMeasureText()
                tvRecordsTitle.text = config.getMeasureRecordsText()

                val otherHint = config.getOtherHintText()
                // A null or empty hint hides the view instead of showing a blank line.
                tvOtherHint.visibility = if (otherHint.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvOtherHint.text = otherHint

                btnMeasure.text = config.getMeasureBtnStartText()
            }
        }
    }

    private fun setViewClickListeners(binding: FragmentHealthCommonBaseBinding) {
        binding.tvViewMore.setOnClickListener {
            configStyle?.onJumpRecordDetailPage()
        }

        binding.btnMeasure.setOnClickListener {
            // Sends the style's switch command; the resulting state arrives back through
            // isMeasuring.
            viewModel.setMonitorState(configStyle?.getSwitchCmd())
        }
    }

    private fun updateMeasureState(isMonitoring: Boolean) {
        viewHolder.apply {
            if (isMonitoring) {
                ivHeartIcon.visibility = View.VISIBLE
                tvMeasuring.visibility = View.VISIBLE
                btnMeasure.text = configStyle?.getMeasureBtnStopText() ?: ""

            } else {
                ivHeartIcon.visibility = View.GONE
                tvMeasuring.visibility = View.GONE
                btnMeasure.text = configStyle?.getMeasureBtnStartText() ?: ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            configStyle = bundle.getSerializable(KEY_CONFIG_STYLE) as? IHealthConfigStyle
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume loads nothing; every later resume reloads the latest records.
        if (!isFirstLoad) {
            viewModel.loadLatestRecords()
        }
        isFirstLoad = false
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentHealthCommonBaseBinding {
        return FragmentHealthCommonBaseBinding.inflate(inflater)
    }

    /**
     * Styling runs before the observers are registered, so configStyle-based texts are already set
     * when updateMeasureState first runs.
     */
    override fun FragmentHealthCommonBaseBinding.onDataBinding(savedInstanceState: Bundle?) {
        setThemeStyleInfo(this)
        setViewClickListeners(this)
        setDataObservers(this)
        setDataListRvInfo(this)
    }

    override fun getVMClass(): Class<HealthViewModel> {
        return HealthViewModel::class.java
    }
}
