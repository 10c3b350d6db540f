/*
 * Renders the noise-reduction ear selection module as a title plus a horizontal row of chips,
 * which are built at bind time inside groupFuncCl. Each TypeData is inflated into an item view
 * that is coloured by its selected flag, tagged with that item, and chained to its neighbours
 * through ConstraintLayout constraints. A click passes the tagged item to
 * HomeV2ViewModel.clickNREarSelectionItem. The UPDATE_DATA payload rebuilds only the chips and
 * leaves the title as it is.
 */
package iot.everlong.tws.main.view.binder.v2

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.utils.idToColor
import com.zallenex.android.common.utils.idToDrawable
import iot.everlong.tws.R
import iot.everlong.tws.databinding.ViewHomeModuleCommonItemBinding
import iot.everlong.tws.databinding.ViewHomeModuleNrEarSelectionItemBinding
import iot.everlong.tws.main.model.ModuleModel
import iot.everlong.tws.main.model.NREarSelectionModel
import iot.everlong.tws.main.model.TypeData
import iot.everlong.tws.main.viewmodel.HomeV2ViewModel

class NREarSelectionModuleViewBinder(private val viewModel: HomeV2ViewModel) : AbstractViewBinder<ViewHomeModuleCommonItemBinding, ModuleModel>() {

    override fun getViewType(): Int = ModuleModel.MODULE_TYPE_NR_EAR_SELECTION

    override fun ViewHomeModuleCommonItemBinding.onBindViewHolder(data: ModuleModel, position: Int) {
        val model = data as? NREarSelectionModel ?: return
        titleTv.text = model.title
        setChildItemData(model.itemList)
    }

    override fun ViewHomeModuleCommonItemBinding.onBindViewHolder(data: ModuleModel, position: Int, payloads: List<Any>) {
        val model = data as? NREarSelectionModel ?: return
        if (payloads.contains(UPDATE_DATA)) {
            setChildItemData(model.itemList)
        }
    }

    /**
     * Clears old chips first so a rebind does not stack duplicates; a null list leaves the group
     * empty and its visibility untouched, while an empty list still makes it visible.
     */
    private fun ViewHomeModuleCommonItemBinding.setChildItemData(itemList: List<TypeData>?) {
        groupFuncCl.removeAllViews()
        if (itemList == null) {
            return
        }
        groupFuncCl.visibility = View.VISIBLE
        val context = root.context

        // Ids are reserved one step ahead because each chip's endToStart must name the next chip
        // before it exists; e.g. three items get ids A, B, C, so A ends at B, B spans A to C, and
        // C starts at B.
        var beforeId = View.NO_ID
        var id = View.generateViewId()
        itemList.forEachIndexed { index, item ->

            val binding = ViewHomeModuleNrEarSelectionItemBinding.inflate(LayoutInflater.from(context))
            binding.root.id = id
            binding.checkedCkb.isChecked = item.selected
            binding.nameTv.text = item.name ?: ""
            binding.nameTv.setTextColor(if(item.selected) R.color.rs_color_FFFFFF.idToColor() else R.color.rs_color_474747.idToColor())
            binding.root.background = if(item.selected) R.drawable.work_shape_f79453_r17.idToDrawable() else R.drawable.work_shape_f4f4f4_r17.idToDrawable()
            // The listener reads the item back from the tag rather than capturing it.
            binding.root.tag = item
            binding.root.setOnClickListener {
                viewModel.clickNREarSelectionItem(it.tag as TypeData)
            }

            val nextId = View.generateViewId()
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            if (index == 0) {
                // 如果是第一个子view
                layoutParams.startToStart = ConstraintSet.PARENT_ID
                layoutParams.endToStart = nextId
                layoutParams.topToTop = ConstraintSet.PARENT_ID
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                // The chain style is read from the chain's head, so it is set on the first chip;
                // spread spaces the chips evenly across the parent.
                layoutParams.horizontalChainStyle = ConstraintSet.CHAIN_SPREAD
            } else if (index == itemList.size - 1) {
                // 如果是最后一个子view
                layoutParams.endToEnd = ConstraintSet.PARENT_ID
                layoutParams.startToEnd = beforeId
                layoutParams.topToTop = ConstraintSet.PARENT_ID
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
            } else {
                layoutParams.startToEnd = beforeId
                layoutParams.endToStart = nextId
                layoutParams.topToTop = ConstraintSet.PARENT_ID
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
            }

            groupFuncCl.addView(binding.root, layoutParams)

            // Shifts the window so the next chip's beforeId is this chip and its id is the one
            // already referenced by this chip's endToStart.
            beforeId = id
            id = nextId
        }
    }

    companion object {
        /**
         * Payload key that makes a partial bind rebuild only the chips.
         */
        const val UPDATE_DATA = "updateData"
    }
}
