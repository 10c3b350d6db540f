/*
 * Shows the user's integral records in a list under a toolbar titled from
 * R.string.user_integral_title. One DataAdapter renders each IntegralItemBo with
 * MyIntegralItemBinder and uses LoadMoreBinder for the loading row. The view model from
 * UserViewModelParent is set up once per view: its noMore LiveData drives a refresh of the
 * adapter's list, and requestData gets the RecyclerView only after the adapter, layout manager and
 * divider are in place. The back button closes the whole host activity.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.LoadMoreBinder
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.MyIntegralBo
import com.zallenex.android.user.databinding.UserFragmentMyIntegralBinding
import com.zallenex.android.user.view.binder.MyIntegralItemBinder
import com.zallenex.android.user.viewmodel.MyIntegralViewModeChild
import com.zallenex.android.user.viewmodel.UserViewModelParent

class MyIntegralFragment : AbstractToolBarFragment<UserFragmentMyIntegralBinding>() {
    /**
     * Built lazily on first access, so the two binders are registered once per fragment instance
     * and the same adapter is reused if the view is recreated.
     */
    private val dataAdapter: DataAdapter<MyIntegralBo.IntegralItemBo> by lazy {
        DataAdapter<MyIntegralBo.IntegralItemBo>().apply {
            this.addViewBinder(MyIntegralItemBinder())
            this.addViewBinder(LoadMoreBinder())
        }
    }

    override fun UserFragmentMyIntegralBinding.onBindContentForViews(savedInstanceState: Bundle?) {
        setToolBarTitle(getString(R.string.user_integral_title))
        UserViewModelParent.viewModel(this@MyIntegralFragment, MyIntegralViewModeChild::class.java) {

            // Each noMore emission is passed straight to dataList.refresh, and the observer is
            // tied to the view lifecycle, so it stops when the view is destroyed.
            noMore.observe(viewLifecycleOwner, Observer { dataAdapter.dataList.refresh(it) })

            myIntegralRv.apply {
                // The top margin is the full top nav bar height plus getAdapterSize(14), which
                // keeps the first row below the toolbar.
                setTopMargin(getTopNavBarAllHeight() + getAdapterSize(14), false, false)
                adapter = dataAdapter
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL, R.drawable.common_shape_divider_item_white))
            }
            // Runs last, so the RecyclerView already has its adapter and layout manager when the
            // request starts.
            requestData(viewLifecycleOwner, myIntegralRv)
        }
    }

    /**
     * Finishes the activity instead of popping the fragment back stack.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }

}
