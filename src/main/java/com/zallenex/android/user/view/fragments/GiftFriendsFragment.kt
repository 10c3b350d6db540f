/*
 * Shows a searchable list of users to pick as gift recipients. Text typed in the search box waits
 * one second without change, then goes to GiftFriendsVewModel.searchUser. That view model's status
 * and result LiveData switch searchDynamicDl between its empty, error and content pages and fill
 * friendsAdapter. onBindContentForViews shows the empty page and attaches the adapter first, then
 * wires the view model, so no result arrives before the list is ready.
 */
package com.zallenex.android.user.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.status.Statue
import com.zallenex.android.common.utils.getAdapterSize
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.utils.setTopMargin
import com.zallenex.android.common.widget.input.textChanges
import com.zallenex.android.common.widget.recyclerview.DividerItemDecoration
import com.zallenex.android.user.R
import com.zallenex.android.user.api.bo.UserInfoBo
import com.zallenex.android.user.databinding.UserFragmentGiftFriendsBinding
import com.zallenex.android.user.view.binder.GiftFriendsUserListBinder
import com.zallenex.android.user.viewmodel.GiftFriendsVewModel
import com.zallenex.android.user.viewmodel.UserViewModelParent
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

/**
 * 礼物赠送好友列表页。
 *
 * 作用：
 * 1. 展示可赠送好友列表。
 * 2. 支持顶部搜索输入联想查询。
 * 3. 根据查询结果切换空态、错误态和内容态。
 */
class GiftFriendsFragment : AbstractToolBarFragment<UserFragmentGiftFriendsBinding>() {

    /**
     * 好友列表适配器，列表项绑定为礼物赠送好友样式。
     */
    private val friendsAdapter:DataAdapter<UserInfoBo> by lazy {
        DataAdapter<UserInfoBo>().apply {
            // Built on first access, which is the adapter assignment in initFriendsList; each row
            // binder gets a GiftFriendsVewModel obtained for this fragment.
            addViewBinder(GiftFriendsUserListBinder(UserViewModelParent.viewModel(this@GiftFriendsFragment,GiftFriendsVewModel::class.java)))
        }
    }

    private fun initFriendsList(binding: UserFragmentGiftFriendsBinding) {
        binding.searchResultRv.apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = friendsAdapter
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    0
                )
            )
        }
    }

    /**
     * 监听搜索状态，异常时展示错误页兜底。
     */
    private fun setSearchStatueObserver(viewModel: GiftFriendsVewModel) {
        // Only non-SUCCESS statuses are handled here, with the status's info shown as the error
        // hint; a success leaves the page to the result observer below.
        viewModel.searchStatueLivedata.observe(viewLifecycleOwner){statue->
            if(statue != Statue.SUCCESS){
                contentHolder {
                    searchDynamicDl.showErrorPage(hintText = statue.info)
                }
            }
        }
    }

    /**
     * Runs the steps in order: status bar and toolbar, the title margin, the initial empty page,
     * the list, and then the view model listeners.
     */
    override fun UserFragmentGiftFriendsBinding.onBindContentForViews(savedInstanceState: Bundle?) {

        requireActivity().setStatusBar(true)
        //初始化标题栏
        setToolBarStyle(R.color.color_474747)
        setToolBarTitle(getString(R.string.user_gift_friends_text))
        //配置
        setTopMargin(searchTitleTv,topNavBarAllHeight + getAdapterSize(14),isAdd = false)

        //初始化空态
        searchDynamicDl.showEmptyPage()

        //好友列表初始化
        initFriendsList(this)

        //event
        UserViewModelParent.viewModel(this@GiftFriendsFragment,GiftFriendsVewModel::class.java){
            //搜索用户
            this@GiftFriendsFragment.searchUser(this@onBindContentForViews,this)
            //搜索状态
            setSearchStatueObserver(this)
            //搜索结果
            setSearchResultObserver(this)
        }

    }

    /**
     * 监听用户输入并触发搜索（1000ms 防抖）。
     */
    @OptIn(FlowPreview::class)
    private fun searchUser(binding:UserFragmentGiftFriendsBinding,friendsVewModel: GiftFriendsVewModel?) {
        //监听搜索框
        this.lifecycleScope.launch {
            // debounce emits only after 1000 ms with no new text, so typing "ab" and then "abc"
            // within that window searches only "abc". collectLatest cancels a searchUser call that
            // is still suspended when newer text arrives. A null view model makes each emission a
            // no-op.
            binding.searchInputEdt.textChanges()
                .debounce(TIMEOUT_MILLIS)
                .collectLatest {
                    friendsVewModel?.searchUser(it)
                }
        }
    }

    /**
     * 监听搜索结果并驱动列表与状态页切换。
     */
    private fun setSearchResultObserver(viewModel: GiftFriendsVewModel) {
        viewModel.searchResultLiveData.observe(viewLifecycleOwner) { users ->
            contentHolder {
                // Both a null and an empty result clear the adapter and show the empty page, so
                // rows from an earlier query never stay visible.
                if (users.isNullOrEmpty()) {
                    friendsAdapter.dataList.clearWithNotify()
                    searchDynamicDl.showEmptyPage()
                } else {
                    // A non-empty result replaces the adapter's data in full and then switches to
                    // the content page.
                    friendsAdapter.dataList.setDataWithNotify(users)
                    searchDynamicDl.showContentPage()
                }
            }

        }
    }


    /**
     * Back closes the whole host activity rather than popping this fragment.
     */
    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }

    companion object {
        /**
         * Debounce window for the search box, in milliseconds.
         */
        private const val TIMEOUT_MILLIS = 1000L
    }

}
