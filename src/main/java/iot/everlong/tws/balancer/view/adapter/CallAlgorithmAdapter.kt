/*
 * Shows call algorithms as single-choice rows, each with a checkbox. A full bind records the
 * selected wrapper's type in mSelectedType. Tapping a row of a different type shows a hint and
 * asks the view model to apply that algorithm. On completion the tapped wrapper is toggled, every
 * other selected wrapper is cleared, and the changed rows are refreshed by payload. Items that are
 * not CallAlgorithmWrapper are inflated but left blank.
 */
package iot.everlong.tws.balancer.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import iot.everlong.tws.R
import iot.everlong.tws.balancer.model.CallAlgorithmWrapper
import iot.everlong.tws.balancer.model.ICallAlgorithm
import iot.everlong.tws.balancer.viewmodel.BalanceViewModel
import iot.everlong.tws.common.CommonAdapter
import iot.everlong.tws.databinding.RvBalancerCallAlgorithmItemBinding
import iot.everlong.tws.dialog.HintDialog
import iot.everlong.tws.tool.getString

class CallAlgorithmAdapter(private val viewModel: BalanceViewModel) : CommonAdapter<ICallAlgorithm>() {

    /**
     * Holds the type of the currently selected algorithm. It starts at 0 and changes when a
     * selected wrapper is bound or a change completes. Taps on a row whose type equals it are
     * ignored.
     */
    private var mSelectedType = 0

    override fun createItemViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RvBalancerCallAlgorithmItemBinding {
        return RvBalancerCallAlgorithmItemBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindDataForView(
        viewBinding: ViewBinding,
        currentData: ICallAlgorithm,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Any non-empty payload only syncs the checkbox with the wrapper's selected flag.
        if (payloads.isNotEmpty()) {
            (viewBinding as? RvBalancerCallAlgorithmItemBinding)?.let { viewHolder ->
                (currentData as? CallAlgorithmWrapper)?.let {
                    viewHolder.checkedCheckBox.isChecked = it.selected
                }
            }
        }
    }

    override fun onBindDataForView(viewBinding: ViewBinding, currentData: ICallAlgorithm, position: Int) {
        (viewBinding as? RvBalancerCallAlgorithmItemBinding)?.let { viewHolder ->
            (currentData as? CallAlgorithmWrapper)?.let { wrapper ->
                if (wrapper.selected) {
                    // Set during binding, so it depends on the selected row having been bound at
                    // least once.
                    mSelectedType = wrapper.type
                }
                viewHolder.checkedCheckBox.isChecked = wrapper.selected
                viewHolder.algorithmNameText.text = wrapper.name ?: ""
                // The click listener reads the wrapper back from the tag instead of the captured
                // parameter.
                viewHolder.root.tag = wrapper
                viewHolder.root.setOnClickListener { view ->
                    (view.tag as? CallAlgorithmWrapper)?.let {
                        // Skipping taps while HintDialog is showing keeps repeated taps from
                        // sending overlapping requests.
                        if (mSelectedType != wrapper.type && !HintDialog.isShowing()) {
                            clickHandle(view, it)
                        }
                    }
                }
            }
        }
    }

    private fun clickHandle(view: View, statusData: CallAlgorithmWrapper) {
        HintDialog.show(view, getString(R.string.balance_setting))
        // The lambda is the completion handed to setCallAlgorithm. All selection state changes
        // happen there, not when the row is tapped.
        viewModel.setCallAlgorithm(statusData) {
            this.mSelectedType = statusData.type
            // This toggles rather than sets the flag. Taps on the already-selected type are
            // blocked earlier, so this toggle is normally what selects a row.
            statusData.selected = !statusData.selected
            notifyTargetDataChange(statusData, "selected change")
            // Deselect every other selected algorithm, then refresh those items
            for (it in dataList.filter { data ->
                (data as? CallAlgorithmWrapper)?.let {
                    (statusData.type != it.type && it.selected).also { matched ->
                        if (matched) {
                            // The filter clears flags as it matches. For example, with types
                            // [0,1,2], 1 selected and 2 tapped, wrapper 1 is cleared here and then
                            // refreshed in the loop.
                            it.selected = false
                        }
                    }
                } ?: false
            }) {
                notifyTargetDataChange(it, "selected change")
            }
        }
    }
}
