/*
 * Shows a list of coin records. It copies the record type and a date label from its arguments into
 * CoinHistoryViewModelChild and mirrors the view model's date into dateTv. It then hands the
 * RecyclerView to the view model, which drives the request. Rows render through a DataAdapter that
 * holds a record binder and a load-more binder.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.LoadMoreBinder
import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.user.databinding.UserFragmentSigninHistoryRewardBinding
import com.zallenex.android.user.model.HistoryModel
import com.zallenex.android.user.view.binder.SigninOfHistoryBinder
import com.zallenex.android.user.viewmodel.CoinHistoryViewModelChild

class CoinHistoryFragment : AbstractFragment<UserFragmentSigninHistoryRewardBinding>() {
    /**
     * Argument keys the host fills in; CoinFragment passes 0 and a date string.
     */
    companion object {
        const val COIN_TYPE = "coinType"
        const val DATE_KEY = "dateKey"
    }

    /**
     * Created lazily and scoped to this fragment, so the same instance survives view recreation.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(CoinHistoryViewModelChild::class.java)
    }

    private val historyAdapter by lazy {
        DataAdapter<HistoryModel.CoinDetail>().apply {
            addViewBinder(SigninOfHistoryBinder())
            addViewBinder(LoadMoreBinder())
        }
    }

    override fun UserFragmentSigninHistoryRewardBinding.onBindDataForViews(
        savedInstanceState: Bundle?
    ) {
        val binding = this

        // Record type defaults to 1 when no argument is given
        viewModel.coinRecordType = (
            arguments?.getInt(COIN_TYPE, 1)
                ?: 1
        )

        // A null date is shown as an empty string, not the text "null".
        viewModel.date.observe(viewLifecycleOwner) {
            binding.dateTv.text = it ?: ""
        }

        // The date is only overwritten when the argument is present; otherwise the view model
        // keeps its current value.
        arguments?.getString(DATE_KEY)?.let {
            viewModel.date.value = it
        }

        with(binding.historyRv) {
            adapter = historyAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Called last, so the adapter and layout manager are already attached when the view model
        // starts loading into the list.
        viewModel.requestData(viewLifecycleOwner, binding.historyRv)
    }
}
