/*
 * Shows the discussion topic list with a row of sort tabs and a post button in the toolbar, on top
 * of a shared toolbar list fragment. A DiscussionMainViewModel, fetched through getTargetVM, holds
 * the chosen order type and exposes the LiveData this fragment observes: device connection state,
 * like and comment changes, and the sort tab entries. Picking a tab writes its type into the view
 * model and reloads the list. Newly published posts arrive through the shared publishNewPost
 * stream and are put at the top of the list. onResume reloads whenever deleteTopicsState holds
 * anything other than 0L.
 */
package com.zallenex.android.discussion.view.fragments

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.databinding.CommonFragmentListContainerBinding
import com.zallenex.android.common.fragment.AbstractToolBarListFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.services.user.UserService
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.setLeftDrawableById
import com.zallenex.android.common.utils.setPadding as setViewPadding
import com.zallenex.android.common.utils.setStatusBar
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.common.widget.tab.TabSelectedListenerAdapter
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.discussion.model.SortBo
import com.zallenex.android.discussion.view.activitys.DiscussionActivity
import com.zallenex.android.discussion.view.binders.DiscussionItemViewBinder
import com.zallenex.android.discussion.viewmodel.DiscussionMainViewModel
import com.zallenex.android.discussion.viewmodel.deleteTopicsState
import com.zallenex.android.discussion.viewmodel.publishNewPost

class DiscussionMainFragment : AbstractToolBarListFragment<DiscussionBo>() {

    companion object {
        private const val TAG = "DiscussionMainFragment"
    }

    override fun CommonFragmentListContainerBinding.onBindData(savedInstanceState: Bundle?) {
        sortTab.visibility = View.VISIBLE
        sortTab.addOnTabSelectedListener(object : TabSelectedListenerAdapter<SortBo> {
            override fun onTabSelected(tab: TabLayout.Tab?, data: SortBo?) {
                getTargetVM<DiscussionMainViewModel>().run {
                    // A null SortBo falls back to order type 0, and the reload then uses that
                    // value.
                    orderType = data?.type ?: 0
                    requestData(refreshLayout, dynamicLayout)
                }
            }
        })
        getTargetVM<DiscussionMainViewModel>().run {
            // True hides the post button with INVISIBLE, which keeps its space in the toolbar, and
            // shows an error page whose button retries the request; false only shows the button
            // again and leaves the page as it is.
            noConnectedDeviceLiveData.observe(viewLifecycleOwner) {
                toolBarView.setRightButton { button ->
                    button.visibility = if (it) View.INVISIBLE else View.VISIBLE
                }
                if (it) {
                    dynamicLayout.showErrorPage(hintText = R.string.dis_no_connected_device_hint.idToString(), clickBtnListener = {
                        requestData(refreshLayout, dynamicLayout)
                    })
                }
            }
            topicLike.observe(viewLifecycleOwner) {
                // Like and comment updates go through the same list refresh and differ only in the
                // string key passed with them.
                dataAdapter.dataList.refresh(it, "refreshLike")
            }
            topicComment.observe(viewLifecycleOwner) {
                dataAdapter.dataList.refresh(it, "refreshComment")
            }
            sortTabData.observe(viewLifecycleOwner) {
                // Each emission appends tabs without clearing the existing ones, and each tab's
                // tag carries its SortBo.
                for (bo in it) {
                    sortTab.newTab().let { t ->
                        t.tag = bo
                        t.text = bo.name
                        // select() is called on the tab before addTab, so a preselected entry is
                        // marked as chosen as it is added.
                        if (bo.selected) t.select()
                        sortTab.addTab(t)
                    }
                }

            }
            registerLikeObserver(dataAdapter)
            registerCommentCount(dataAdapter)
            registerDeleteTopicReceiver()
        }

        //新发布的帖子插入到列表顶部，处理后清空事件
        publishNewPost.observe(viewLifecycleOwner) {
            if (it != null) {
                // The post is inserted at index 0 with a notify; the 100 ms delayed scroll gives
                // the list time to apply that insert before it moves to the top.
                dataAdapter.dataList.addWithNotify(it, 0)
                getTargetVM<DiscussionMainViewModel>().delayRun(100) { listContainer.scrollToPosition(0) }
                // LiveData delivers its last value again to a new observer, so clearing it stops
                // the same post being inserted twice after the view is recreated.
                publishNewPost.value = null
            }
        }
        toolBarView.run {
            setTitle(R.string.dis_main_page_title)
            setToolBarStyle(R.color.rs_color_474747)
            // This styles the button and makes it visible; the connection observer above may hide
            // it again later.
            setRightButton { it.apply {
                this.text = R.string.dis_post.idToString()
                visibility = View.VISIBLE
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                setBackgroundResource(R.drawable.dis_shape_post_bg)
                setViewPadding(9, 3, 9, 3)
                setLeftDrawableById(R.mipmap.dis_ic_add_post, 5)
                setOnClickListener {
                    // If userService is null, the click does nothing; a logged-in user opens the
                    // publish page, and anyone else is sent to the login page.
                    ServiceManager.userService?.apply {
                        if (isLogin()) {
                            DiscussionActivity.launchDiscussion(DiscussionService.PageType.PUBLISH_POST_PAGE)
                        } else {
                            toUserActivity(UserService.PageType.LOGIN)
                        }
                    }
                }
            } }
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setStatusBar()
        // A null value also passes this check, so the list reloads on every resume until the state
        // holds 0L.
        if (deleteTopicsState.value != 0L) {
            getTargetVM<DiscussionMainViewModel>().requestData()
        }
    }

    override fun DataAdapter<DiscussionBo>.onAddItemsViewBinder() {
        // The item binder receives the same view model instance that this fragment observes.
        addViewBinder(DiscussionItemViewBinder(getTargetVM<DiscussionMainViewModel>()))
    }

    override fun onCreateViewModel(): AbstractListViewModel<DiscussionBo> {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes but not the fragment's removal.
        return ViewModelProvider(this)[DiscussionMainViewModel::class.java]
    }
}
