/*
 * Shows a toolbar screen whose image view loads a share code image from the URL supplied by
 * ServiceManager.workService, logging that URL first. The same placeholder drawable covers loading
 * and failure, including when no URL comes back. Back closes the hosting activity.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.R
import com.zallenex.android.user.databinding.UserFragmentTwoDimensionCodeBinding

class TwoDimensionalCodeFragment : AbstractToolBarFragment<UserFragmentTwoDimensionCodeBinding>() {

    override fun UserFragmentTwoDimensionCodeBinding.onBindContentForViews(
        savedInstanceState: Bundle?
    ) {
        val binding = this
        setToolBarTitle(getString(R.string.user_download_scan_code))
        ULog.d(TAG,"shareCodeUrl=${ServiceManager.workService?.getShareCodeUrl()}")
        // Glide ties this request to the lifecycle owning binding.root, so it is cleared when that
        // owner is destroyed.
        Glide.with(binding.root)
            .load(ServiceManager.workService?.getShareCodeUrl())
            .placeholder(R.drawable.rs_shape_placeholder)
            .error(R.drawable.rs_shape_placeholder)
            .into(binding.twoDimensionIv)

    }

    /**
     * 返回
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }

    companion object {
        private const val TAG = "TwoDimensionalCodeFragment"
    }
}
