/*
 * Shows the measurement history for one selected day. onDataBinding sets up the toolbar and the
 * list once, then renders whatever three HealthRecordDetailViewModel streams emit: the date label,
 * the record list and the page title. User actions are passed to the view model: previous day,
 * next day, tapping the date and clearing. The date picker reads its start date from
 * selectedDateLiveData and hands the chosen date back through setSelectedDate.
 */
package com.zallenex.android.health.view.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.BaseFragment
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.getStatusBarHeight
import com.zallenex.android.common.utils.setDesignSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.health.R
import com.zallenex.android.health.databinding.FragmentHealthRecordDetailBinding
import com.zallenex.android.health.model.HealthDataModel
import com.zallenex.android.health.view.fragment.binding.HealthItemViewBinder
import com.zallenex.android.health.viewmodle.HealthRecordDetailViewModel
import java.util.ArrayList
import java.util.Calendar

/**
 * 历史数值详情页，适配单个page，历史数值展示。
 */
class HealthRecordDetailFragment : BaseFragment<FragmentHealthRecordDetailBinding, HealthRecordDetailViewModel>() {

    /**
     * Created on first access in onDataBinding; every HealthDataModel row is drawn by the
     * registered HealthItemViewBinder.
     */
    private val adapter: DataAdapter<HealthDataModel> by lazy {
        DataAdapter<HealthDataModel>().apply {
            addViewBinder(HealthItemViewBinder())
        }
    }
    /**
     * Reusable scratch Calendar in the default time zone, used only by showDatePicker to split the
     * selected millis into year, month and day.
     */
    private val calendar = Calendar.getInstance()

    companion object {
        private const val TAG = "HealthRecordDetailFragment"
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentHealthRecordDetailBinding {
        return FragmentHealthRecordDetailBinding.inflate(inflater)
    }

    override fun FragmentHealthRecordDetailBinding.onDataBinding(savedInstanceState: Bundle?) {
        // The toolbar is 44 design units high, and its top margin is the status bar height plus 5
        // adapted units so it sits below the status bar.
        toolBarView.apply {
            //标准工具栏模式
            setDesignSize(height = 44)
            //设置上边距留出状态栏的高度
            setTopMargin(
                getStatusBarHeight() + getAdapterSize(5),
                false
            )
            // Back finishes the whole hosting activity rather than popping this fragment.
            setBackClickListener(true) { requireActivity().finish() }
            setTitle(R.string.health_measurement_records)
            setToolBarStyle(R.color.rs_color_474747)
        }

        rvRecords.layoutManager = LinearLayoutManager(requireContext())
        rvRecords.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so bindings
        // are never touched after that.
        viewModel.dateDisplayLiveData.observe(viewLifecycleOwner) { text ->
            tvSelectedDate.text = text
        }

        // Each emission replaces the list: clearing first means an empty list leaves no rows from
        // the previous day on screen.
        viewModel.recordsLiveData.observe(viewLifecycleOwner) { list ->
            adapter.dataList.clearWithNotify()
            if (list.isNotEmpty()) {
                adapter.dataList.addAllWithNotify(list as ArrayList<HealthDataModel>)
            }
        }

        // A title from the view model replaces the static records title set on the toolbar above.
        viewModel.pageTitleLiveData.observe(viewLifecycleOwner) { title ->
            toolBarView.setTitle(title)
        }

        ivDatePrev.setOnClickListener { viewModel.prevDay() }
        ivDateNext.setOnClickListener { viewModel.nextDay() }
        tvSelectedDate.setOnClickListener { showDatePicker() }
        btnClear.setOnClickListener { viewModel.clearRecords() }
    }

    override fun getVMClass(): Class<HealthRecordDetailViewModel> {
        return HealthRecordDetailViewModel::class.java
    }

    private fun showDatePicker() {
        // With no selected date yet, the picker is simply not shown.
        val selectedTime = viewModel.selectedDateLiveData.value ?: return
        calendar.timeInMillis = selectedTime
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which matches DatePickerDialog, so the month passes
        // through unchanged (March is 2).
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // The callback month is also zero-based and goes to setSelectedDate as is.
        val dialog = DatePickerDialog(
            requireContext(),
            { _, selectedYear, monthOfYear, dayOfMonth ->
                viewModel.setSelectedDate(selectedYear, monthOfYear, dayOfMonth)
            },
            year,
            month,
            day
        )
        // Capping the picker at the current time keeps future days from being chosen.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }
}
