/*
 * Shows the user's private messages in a pull-to-refresh list and switches between an empty page
 * and the list. The view model is taken from a property on MyPrivateViewModel rather than from a
 * ViewModelProvider, so this fragment calls onCleared on it when it is destroyed. The list is
 * requested again on every resume and on each pull-to-refresh. Three LiveData streams then update
 * the adapter: the whole list, an item position to partly rebind, and an item position to remove.
 */
package com.zallenex.android.discussion.view.fragments

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smart.refresh.header.ClassicsHeader
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisFragmentMyPrivateBinding
import com.zallenex.android.discussion.model.ChatMessageBo
import com.zallenex.android.discussion.view.binders.PrivateMsgItemViewBinder
import com.zallenex.android.discussion.viewmodel.MyPrivateViewModel

class MyPrivateFragment : AbstractToolBarFragment<DisFragmentMyPrivateBinding>() {

    private val viewModel: MyPrivateViewModel by lazy {
        MyPrivateViewModel.privateMsgViewModel
    }

    private val dataAdapter: DataAdapter<ChatMessageBo> by lazy {
        DataAdapter<ChatMessageBo>().apply {
            // The item binder gets the same view model instance that this fragment observes.
            addViewBinder(PrivateMsgItemViewBinder(viewModel))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onCleared()
    }

    override fun onResume() {
        super.onResume()
        contentHolder {
            // Runs on every resume, so coming back to this screen reloads the list.
            viewModel.requestPrivateMsgList(refreshLayout)
        }
    }

    override fun DisFragmentMyPrivateBinding.onBindContentForViews(savedInstanceState: Bundle?) {
        setToolBarTitle(R.string.rs_my_private)
        setToolBarStyle(R.color.rs_color_474747)
        // Pushes the content below the top nav bar, with a 14-unit gap scaled by getAdapterSize.
        dynamicLayout.setTopMargin(topNavBarAllHeight + getAdapterSize(14), false)
        refreshLayout.apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
            setEnableOverScrollDrag(true)
            // Only pull-to-refresh is on, so the whole list comes back in one request.
            setEnableLoadMore(false)
            setOnRefreshListener {
                viewModel.requestPrivateMsgList(it)
            }
        }
        listContainer.apply {
            adapter = dataAdapter
            layoutManager = LinearLayoutManager(context)
        }
        viewModel.msgListLiveData.observe(viewLifecycleOwner) {
            // A null list is handled like an empty one: clear the adapter and show the empty page.
            if (it.isNullOrEmpty()) {
                dataAdapter.dataList.clearWithNotify()
                dynamicLayout.showEmptyPage()
            } else {
                // The content page is shown only when the adapter was empty before, which is the
                // change from the empty state.
                if (dataAdapter.dataList.isEmpty()) {
                    dynamicLayout.showContentPage()
                }
                dataAdapter.dataList.setDataWithNotify(it)
            }
        }
        // The emitted value is used as an adapter position.
        viewModel.unreadMsgStatusLiveData.observe(viewLifecycleOwner) {
            // payload for a partial rebind of the item
            dataAdapter.notifyItemChanged(it, "tab#user")
        }
        viewModel.deleteMsgLiveData.observe(viewLifecycleOwner) {
            // A null position is ignored, and removing the last item switches back to the empty
            // page.
            it?.let {
                dataAdapter.dataList.removeAtWithNotify(it)
                if (dataAdapter.dataList.isEmpty()) {
                    dynamicLayout.showEmptyPage()
                }
            }
        }
    }

    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }
}
