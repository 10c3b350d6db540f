/*
 * Shows the user's recharge records in a RecyclerView with a load-more footer. Paging and data
 * loading are handed to RechargeRecordViewModel.requestData together with the list view. Each
 * record row can ask to cancel its order. The fragment forwards that request to the same view
 * model, and on success it marks the row locally and redraws only that row.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.LoadMoreBinder
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.RechargeListBo
import com.zallenex.android.user.databinding.UserFragmentChargeRecordBinding
import com.zallenex.android.user.view.binder.RechargeRecordBinder
import com.zallenex.android.user.viewmodel.RechargeRecordViewModel
import com.zallenex.android.user.viewmodel.UserViewModelParent

class ChargeRecordFragment :
    AbstractToolBarFragment<UserFragmentChargeRecordBinding>() {

    /**
     * Built lazily so the record binder can reference cancelOrderCallback. The LoadMoreBinder
     * supplies the footer row for paging.
     */
    private val dataAdapter: DataAdapter<RechargeListBo.RechargeBo> by lazy {
        DataAdapter<RechargeListBo.RechargeBo>().apply {
            addViewBinder(RechargeRecordBinder(::cancelOrderCallback))
            addViewBinder(LoadMoreBinder())
        }
    }

    override fun UserFragmentChargeRecordBinding.onBindContentForViews(
        savedInstanceState: Bundle?
    ) {
        setToolBarTitle(R.string.user_charge_record)
        UserViewModelParent.viewModel(
            fragment = this@ChargeRecordFragment,
            modelClass = RechargeRecordViewModel::class.java
        ) {
            chargeRecordRv.apply {
                setTopMargin(getTopNavBarAllHeight() + getAdapterSize(14), false)
                adapter = dataAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(
                    DividerItemDecoration(
                        context = requireContext(), orientation = RecyclerView.VERTICAL,
                        drawableRes = R.drawable.common_shape_divider_item_white
                    )
                )
                // The view model gets the lifecycle owner and the list itself, so it drives
                // loading and refreshing from there.
                requestData(
                    viewLifecycleOwner, chargeRecordRv
                )
            }
        }
    }

    /**
     * This looks up the view model through the same helper as the setup, keyed to this fragment.
     */
    private fun cancelOrderCallback(orderId: String?, position: Int) {
        UserViewModelParent.viewModel(
            fragment = this,
            modelClass = RechargeRecordViewModel::class.java
        ) {
            cancelRecharge(requireActivity(), orderId) {
                // getOrNull skips the local update when the position is outside the current list,
                // but the item is still notified.
                dataAdapter.dataList.getOrNull(position)?.apply {
                    isHandle = 2
                }
                // The "cancel" payload lets the row binder apply a partial update instead of a
                // full rebind.
                dataAdapter.notifyItemChanged(position, "cancel")
            }
        }
    }

    /**
     * Back finishes the activity rather than returning within it.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }
}
