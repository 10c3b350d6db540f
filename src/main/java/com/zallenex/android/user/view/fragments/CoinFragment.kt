/*
 * Shows the user's coin balance screen. On binding it sets the toolbar title and offsets the
 * background image. It renders coinCount from the shared UserInfoViewModelChild, wires the top-up
 * and gift buttons to open other user pages, and embeds a CoinHistoryFragment in coin_history_fl.
 * The balance is requested at bind time and again on every resume. The back button finishes the
 * whole hosting activity instead of popping a fragment.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.View

import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentCoinBinding
import com.zallenex.android.user.view.activitys.UserActivity
import com.zallenex.android.user.viewmodel.UserInfoViewModelChild
import com.zallenex.android.user.viewmodel.UserViewModelParent

class CoinFragment : AbstractToolBarFragment<UserFragmentCoinBinding>() {
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }

    private fun setClickListeners(binding: UserFragmentCoinBinding) {
        binding.topUpBtn.setOnClickListener {
            UserActivity.launch(UserService.PageType.CHARGE_MONEY)
        }

        binding.giftFriendsBtn.setOnClickListener {
            UserActivity.launch(UserService.PageType.GIFT_FRIENDS)
        }
    }

    /**
     * Re-requests user info on each resume, so the total refreshes when the user comes back, for
     * example from the top-up page.
     */
    override fun onResume() {
        super.onResume()
        UserViewModelParent.viewModel(this, UserInfoViewModelChild::class.java) {
            requestUserInfo()
        }
    }

    override fun UserFragmentCoinBinding.onBindContentForViews(
        savedInstanceState: Bundle?
    ) {
        val binding = this
        setToolBarTitle(R.string.user_coin)
        // The margin is 14 adapted units plus topNavBarAllHeight, with adapter = false passed for
        // the summed value.
        binding.coinBgIv.setTopMargin(14.getAdapterSize() + topNavBarAllHeight, adapter = false)

        UserViewModelParent.viewModel(this@CoinFragment, UserInfoViewModelChild::class.java) {
            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed
            // and attaches again on the next bind.
            coinCount.observe(this@CoinFragment.viewLifecycleOwner) {
                // Worked example: a count of 12345 becomes "12345", which has 5 characters, so the
                // font drops to 35dp; 9999 has 4 characters and keeps 60dp.
                val coin = it.toString()
                binding.totalCoinTv.text = coin
                // Long coin counts get a smaller font so they fit
                binding.totalCoinTv.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (coin.length >= 5) 35F else 60F
                )
            }
            requestUserInfo()
        }

        setClickListeners(binding)

        // The child gets coinType 0, which overrides its own default of 1, plus the date label
        // taken from user_date.
        val historyFragment = CoinHistoryFragment()
        historyFragment.arguments = Bundle().apply {
            putInt(CoinHistoryFragment.COIN_TYPE, 0)
            putString(CoinHistoryFragment.DATE_KEY, getString(R.string.user_date))
        }

        // replace swaps out any child already in the container instead of stacking a new one.
        // commitNowAllowingStateLoss runs the swap synchronously and does not throw if the state
        // was already saved.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.coin_history_fl, historyFragment)
            .commitNowAllowingStateLoss()
    }

}
