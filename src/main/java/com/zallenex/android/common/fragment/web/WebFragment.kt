/*
 * Shows a web page in a screen with a tinted toolbar, taking the URL and the title from the
 * fragment arguments. It inflates its binding directly. On bind it styles the status bar and
 * toolbar, turns the URL into a server URL through ApiBaseUrl.toServerUrl and loads it. Back first
 * tries to pop the navigation back stack and falls back to finishing the activity.
 */
package com.zallenex.android.common.fragment.web

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.navigation.Navigation
import com.zallenex.android.common.R
import com.zallenex.android.common.databinding.CommonFragmentWebBinding
import com.zallenex.android.common.fragment.AbstractFragment
import com.zallenex.android.common.network.annotation.ApiBaseUrl
import com.zallenex.android.common.utils.getColorByResId
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.ulog.ULog

/**
 * web页面通用Fragment
 * 直接进行显示
 */
class WebFragment : AbstractFragment<CommonFragmentWebBinding>() {

    /**
     * This direct inflate replaces IFragment's default creation, so targetViewBindingCls and
     * targetVBIndex are not used here.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CommonFragmentWebBinding {
        return CommonFragmentWebBinding.inflate(inflater, container, false)
    }

    override fun CommonFragmentWebBinding.onBindDataForViews(savedInstanceState: Bundle?) {
        val viewBinding = this
        requireActivity().setStatusBar()
        setToolBarStyle(R.color.rs_color_474747)
        // Missing arguments fall back to empty text instead of null.
        val loadUrl = arguments?.getString(LOAD_URL) ?: ""
        val title = arguments?.getString(TITLE) ?: ""
        viewBinding.titleTv.text = title
        // 加载网页
        viewBinding.commonWeb.loadUrl(ApiBaseUrl.toServerUrl(loadUrl))
        // 响应返回按钮
        viewBinding.backIv.setOnClickListener {
            // findNavController throws when the root view is not inside a navigation host. The
            // catch logs the error and closes the activity instead.
            try {
                Navigation.findNavController(viewBinding.root).popBackStack()
            } catch (e: Exception) {
                ULog.e(TAG, e)
                requireActivity().finish()
            }
        }
    }

    /**
     * The fragment's viewBinding is accessed null-safely, so nothing is styled while it is absent.
     */
    private fun setToolBarStyle(@ColorRes colorResId: Int) {
        // The color is resolved once and used both for the title text and, through an SRC_IN
        // filter, to recolor the back icon while keeping its shape.
        val color = colorResId.getColorByResId()
        viewBinding?.titleTv?.setTextColor(color)
        // 设置颜色
        viewBinding?.backIv?.drawable?.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /**
     * LOAD_URL and TITLE are the Bundle keys callers use to pass the page address and the header
     * text.
     */
    companion object {
        const val LOAD_URL = "loadUrl"
        const val TITLE = "title"
        private const val TAG = "WebFragment"
    }

}
