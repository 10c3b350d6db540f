/*
 * Shows a swipeable preview of images whose URLs and starting position arrive in the fragment
 * arguments. The bind step wraps each URL in an ImageUrl and hands the list to a lazily built
 * DataAdapter, whose single ImagePreviewViewBinder loads each page's image. It also wires the
 * pager's indicator to the adapter so the indicator follows data changes. The back button finishes
 * the activity.
 */
package com.zallenex.android.common.fragment

import android.os.Bundle
import android.view.View
import com.zallenex.android.common.R
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.adpater.binder.AbstractMoreModel
import com.zallenex.android.common.databinding.CommonFragmentPhonePreviewBinding
import com.zallenex.android.common.databinding.CommonRvPhoneViewBinding
import com.zallenex.android.common.utils.safeLoadImage
import com.zallenex.android.common.utils.setStatusBar

/**
 * 通用图片预览
 */
class PhotoPreviewFragment : AbstractToolBarFragment<CommonFragmentPhonePreviewBinding>() {

    private val dataAdapter by lazy {
        DataAdapter<ImageUrl>().also { da ->
            da.addViewBinder(ImagePreviewViewBinder())
        }
    }

    override fun CommonFragmentPhonePreviewBinding.onBindContentForViews(savedInstanceState: Bundle?) {
        val viewBinding = this
        requireActivity().setStatusBar()
        setToolBarStyle(R.color.rs_color_474747)
        val urlList = arguments?.getStringArrayList(IMAGE_URLS)
        // If there are no arguments or no stored index, the preview starts at page 0.
        val selectIndex = arguments?.getInt(SELECTED_INDEX, 0) ?: 0
        // If IMAGE_URLS is absent, the adapter gets an empty list and the pager shows no pages.
        val dataList = urlList?.map { item ->
            ImageUrl(item)
        } ?: arrayListOf()

        viewBinding.phoneViewVp.also { vp ->
            vp.adapter = dataAdapter
            // 指示器绑定ViewPager
            viewBinding.indicatorView.setViewPager(vp)
            // 指示器监听adapter的数据变更
            dataAdapter.registerAdapterDataObserver(viewBinding.indicatorView.adapterDataObserver)
            // The indicator's observer is registered on the line above before this notify, so the
            // indicator is told about the loaded pages.
            dataAdapter.dataList.setDataWithNotify(dataList)
            // Moving to the selected page is posted to the view's queue, so it runs after the data
            // set above has been handed to the pager.
            vp.post {
                vp.setCurrentItem(selectIndex)
            }
        }
    }

    /**
     * Back closes the whole hosting activity instead of popping a fragment.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }

    companion object {
        /**
         * Bundle keys that callers fill: an Int start index and a String ArrayList of image URLs.
         */
        const val SELECTED_INDEX = "selectedIndex"
        const val IMAGE_URLS = "image_urls"
    }

    /**
     * 图片预览界面的Binder
     */
    class ImagePreviewViewBinder : AbstractViewBinder<CommonRvPhoneViewBinding, ImageUrl>() {
        override fun CommonRvPhoneViewBinding.onBindViewHolder(data: ImageUrl, position: Int) {
            // The url may be null and is passed to safeLoadImage unchanged.
            phoneView.safeLoadImage(data.url)
        }
    }

    data class ImageUrl(var url: String? = null) : AbstractMoreModel()
}
