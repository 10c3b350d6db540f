/*
 * Shows a ranked list of integral items under a toolbar. The view model's integralSortData is
 * observed, and each non-empty list is pushed into a DataAdapter that renders items with
 * IntegralSortBinder. The observer is attached before the view model's onCreated receives the
 * fragment arguments. Pressing back finishes the whole activity.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.IntegralSortBo
import com.zallenex.android.user.databinding.UserFragmentIntegralSortBinding
import com.zallenex.android.user.view.binder.IntegralSortBinder
import com.zallenex.android.user.viewmodel.IntegralSortViewModel
import com.zallenex.android.user.viewmodel.UserViewModelParent.Companion.viewModel

class IntegralSortFragment : AbstractToolBarFragment<UserFragmentIntegralSortBinding>() {



    /**
     * The lazy delegate builds the adapter on first access and keeps it for the fragment's
     * lifetime, so a recreated view reuses the same adapter and its data.
     */
    private val dataAdapter: DataAdapter<IntegralSortBo.IntegralSortItemBo> by lazy {
        DataAdapter<IntegralSortBo.IntegralSortItemBo>().apply {
            addViewBinder(IntegralSortBinder())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar mode is applied once, when the fragment is created, not on every resume.
        requireActivity().setStatusBar(true)
    }

    override fun UserFragmentIntegralSortBinding.onBindContentForViews(
        savedInstanceState: Bundle?
    ) {
        setToolBarTitle(getString(R.string.user_integral_sort_title))
        setToolBarStyle(R.color.color_474747)

        integralSortRv.apply {
            // Moves the list below the toolbar by the toolbar's full height plus 14 units
            // converted through getAdapterSize.
            setTopMargin(topNavBarAllHeight + getAdapterSize(14), false)
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        viewModel(IntegralSortViewModel::class.java) {
            integralSortData.observe(viewLifecycleOwner) {
                // Null or empty results are ignored, so the list keeps its previous contents
                // instead of being cleared.
                if (!it.isNullOrEmpty()) {
                    dataAdapter.dataList.setDataWithNotify(it)
                }
            }
            // This runs after the observer is attached and hands the fragment arguments to the
            // view model.
            onCreated(requireContext(), arguments)
        }
    }

    /**
     * Back closes the hosting activity rather than returning to an earlier screen inside it.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        this.requireActivity().finish()
    }


}
