/*
 * Exposes the discussion module to the rest of the app through DiscussionService, registered under
 * an ARouter path so other modules can find it. Navigation requests go to DiscussionActivity,
 * which asks the discussion service for the page's fragment through getTargetFragment.
 * getMainPageTab uses that same call for its tab content. onCreateFragment maps each discussion
 * page type to a new fragment instance. The service also pushes topic-change signals into the
 * shared deleteTopicsState flow and starts a private-message reload on a shared view model.
 */
package com.zallenex.android.discussion.service

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.zallenex.android.common.fragment.PhotoPreviewFragment
import com.zallenex.android.common.services.FragmentProvider
import com.zallenex.android.common.services.MainPageTabProvider
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.utils.getString
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.view.activitys.DiscussionActivity
import com.zallenex.android.discussion.view.fragments.DiscussionMainFragment
import com.zallenex.android.discussion.view.fragments.MinePostFragment
import com.zallenex.android.discussion.view.fragments.MyPrivateFragment
import com.zallenex.android.discussion.view.fragments.PostDetailFragment
import com.zallenex.android.discussion.view.fragments.PrivateChatFragment
import com.zallenex.android.discussion.view.fragments.PublishPostFragment
import com.zallenex.android.discussion.viewmodel.MyPrivateViewModel
import com.zallenex.android.discussion.viewmodel.deleteTopicsState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Route(path = "/discussion/service")
class DiscussionServiceImpl : DiscussionService{

    /**
     * The optional action fills the Bundle that DiscussionActivity hands to the new fragment as
     * its arguments.
     */
    override fun jumpTo(activityType: DiscussionService.PageType , action: ((Bundle) -> Unit)?) {
        DiscussionActivity.launchDiscussion(activityType,action)
    }

    override fun notifyTopicChanged() {
        // emit suspends, so each call starts its own coroutine on the main dispatcher. Emitting
        // the current time gives consecutive notifications different values.
        CoroutineScope(Dispatchers.Main).launch {
            deleteTopicsState.emit(System.currentTimeMillis())
        }
    }

    /**
     * The tab is built from checked and unchecked icons, a localized title, the MAIN_PAGE fragment
     * and the "tab#discussion" string.
     */
    override fun getMainPageTab(): MainPageTabProvider.MainPageTab =
        MainPageTabProvider.MainPageTabConfig (
            R.mipmap.dis_ic_discussion_checked,
            R.mipmap.dis_ic_discussion_unchecked,
            getString(R.string.dis_main_page_title),
            getTargetFragment(DiscussionService.PageType.MAIN_PAGE),
            "tab#discussion")

    override fun requestPrivateMsgData() {
        // Goes through the view model reached from MyPrivateViewModel's companion, so its
        // collectors receive the reloaded list.
        MyPrivateViewModel.privateMsgViewModel.requestPrivateMsgList()
    }


    /**
     * The parameter is the general FragmentProvider.PageType. Only the seven DiscussionService
     * values listed here produce a fragment, and anything else yields null. Each call builds a
     * fresh fragment with no arguments, so the caller must set them.
     */
    override fun onCreateFragment(pageType: FragmentProvider.PageType): Fragment? {
        return when(pageType){
            DiscussionService.PageType.MAIN_PAGE -> DiscussionMainFragment()
            DiscussionService.PageType.MINE_POST_PAGE -> MinePostFragment()
            DiscussionService.PageType.POST_DETAIL_PAGE -> PostDetailFragment()
            DiscussionService.PageType.PUBLISH_POST_PAGE -> PublishPostFragment()
            DiscussionService.PageType.PHOTO_PRE_PAGE -> PhotoPreviewFragment()
            DiscussionService.PageType.MY_PRIVATE_MSG -> MyPrivateFragment()
            DiscussionService.PageType.PRIVATE_MSG_CHAT -> PrivateChatFragment()
            else -> null
        }
    }
}
