/*
 * Binds the load-more footer row: each full or partial bind reads the item's moreStatus and sets
 * the spinner's visibility and the label. A custom moreText wins over the default string for that
 * status.
 */
package com.zallenex.android.common.adpater.binder

import android.view.View
import com.zallenex.android.common.R
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.databinding.CommonViewLoadMoreItemBinding
import com.zallenex.android.common.utils.getString

/**
 * The view type defaults to MoreModel.VIEW_TYPE; pass another value when one adapter needs two
 * footer kinds.
 */
class LoadMoreBinder<T: MoreModel>(private val type: Int = MoreModel.VIEW_TYPE): AbstractViewBinder<CommonViewLoadMoreItemBinding, T>() {

    override fun getViewType(): Int = type


    private fun updateStatue(binding: CommonViewLoadMoreItemBinding, data: T, position: Int) {
        // The root view's tag records the status that was just bound.
        binding.root.tag = data.moreStatus
        // NONE, and any value not listed, matches no branch, so the spinner and label keep what
        // the previous bind left.
        when (data.moreStatus) {
            MoreModel.LOADING -> {
                binding.loadProgress.visibility = View.VISIBLE
                binding.moreText.text = if (data.moreText.isNullOrEmpty()) getString(R.string.rs_loading) else data.moreText
            }

            MoreModel.NO_MORE -> {
                binding.loadProgress.visibility = View.GONE
                binding.moreText.text = if (data.moreText.isNullOrEmpty()) getString(R.string.rs_load_finish) else data.moreText
            }

            MoreModel.FINISH -> {
                binding.loadProgress.visibility = View.GONE
                binding.moreText.text = if (data.moreText.isNullOrEmpty()) getString(R.string.rs_up_load_more) else data.moreText
            }
        }
    }

    override fun CommonViewLoadMoreItemBinding.onBindViewHolder(data: T, position: Int) {
        updateStatue(this, data, position)
    }

    /**
     * Payloads are ignored: a partial update redraws the footer the same way a full bind does.
     */
    override fun CommonViewLoadMoreItemBinding.onBindViewHolder(data: T, position: Int, payloads: List<Any>) {
        updateStatue(this, data, position)
    }
}
