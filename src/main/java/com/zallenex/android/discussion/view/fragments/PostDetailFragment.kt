/*
 * Shows one post or reply in full (author, time, optional title, content, images) above a two-tab
 * pager of comments and likes, with a reply input. The title comes from the TOPIC_TITLE argument,
 * and a Serializable under TOPIC_KEY is passed to refreshTopic. Each topicDetail emission fills
 * the header and both tab labels and picks the comment-label format, which later replyCount
 * updates reuse. Replies go through sendContent, and their progress comes back through sendState:
 * Start shows a hint dialog, Success switches to the comment tab and clears the input, End
 * dismisses the dialog, and any other state shows a failure message.
 */
package com.zallenex.android.discussion.view.fragments

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.zallenex.android.common.adpater.CommonFragmentStateAdapter
import com.zallenex.android.common.fragment.AbstractToolBarFragment
import com.zallenex.android.common.status.State
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.utils.toDisplayUnit
import com.zallenex.android.common.utils.toFormat
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisFargmentPostDetailBinding
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.discussion.viewmodel.PostDetailViewModel
import com.zallenex.android.user.api.widget.DecorAvatarView

class PostDetailFragment : AbstractToolBarFragment<DisFargmentPostDetailBinding>() {

    private val viewModel: PostDetailViewModel by lazy {
        ViewModelProvider(this)[PostDetailViewModel::class.java]
    }

    private val secondTabAdapter: CommonFragmentStateAdapter by lazy {
        CommonFragmentStateAdapter(this)
    }

    /**
     * String resource for the comment tab label, chosen on each topicDetail emission and reused by
     * the replyCount observer.
     */
    private var replyContentId = 0

    override fun onDestroy() {
        super.onDestroy()
        contentBinding?.tabContentPager?.removeAllViews()
    }

    override fun DisFargmentPostDetailBinding.onBindContentForViews(savedInstanceState: Bundle?) {
        // Falls back to the generic topic-detail title when no title argument was passed.
        val topicTitle = arguments?.getString(TOPIC_TITLE) ?: R.string.dis_topic_detail.idToString()
        setToolBarTitle(topicTitle)
        setToolBarStyle(R.color.rs_color_474747)
        viewModel.topicDetail.observe(viewLifecycleOwner) { topicDetail ->
            topicDetail?.let {
                discussionInfo.apply {
                    userInfoView.apply {
                        setPostTime(it.createTime.toFormat("MM-dd HH:mm"))
                        setUserName(it)
                        setHeadUrl(
                            DecorAvatarView.buildAvatarModel(
                                it.avatar,
                                it.avatarFrame,
                                it.vPath
                            ), it.userId
                        )
                    }
                    commentView.visibility = View.GONE
                    contentView.apply {
                        // Only a DiscussionBo has a title, so other topic types show content
                        // without a title.
                        val isDiscussion = it is DiscussionBo
                        if (isDiscussion) {
                            setTitle((it as DiscussionBo).title)
                        }
                        setContent(it.content, Int.MAX_VALUE)
                    }
                    if (it is DiscussionBo) {
                        imagesView.setImages(it.images)
                    } else {
                        // Non-discussion items pass null, so the images view gets no image list
                        // from this item.
                        imagesView.setImages(null)
                    }
                    // A DiscussionBo labels the tab as comments, and any other type labels it as
                    // replies.
                    replyContentId =
                        if (it is DiscussionBo) R.string.dis_comment_num else R.string.dis_reply_num
                    val commentNumText =
                        requireActivity().getString(replyContentId, it.commentCount.toDisplayUnit())
                    commentTab.apply {
                        setTabName(commentNumText, true)
                        setOnClickListener {
                            selectTab(0)
                        }
                    }
                    val likeNumText =
                        requireActivity().getString(R.string.dis_like_num, it.praiseCount.toDisplayUnit())
                    likeTab.apply {
                        setTabName(likeNumText)
                        setOnClickListener {
                            selectTab(1)
                        }
                    }
                }
            }
        }
        viewModel.replyCount.observe(viewLifecycleOwner) {
            // This count is formatted with toString rather than toDisplayUnit, so the observer
            // puts the plain number into the label.
            val commentNumText = requireActivity().getString(replyContentId, it.toString())
            commentTab.setTabName(commentNumText)
        }
        viewModel.tabFragments.observe(viewLifecycleOwner) {
            // An empty fragment list is ignored, so the adapter keeps the pages it already has.
            if (it.isNotEmpty()) {
                secondTabAdapter.setFragments(it)
            }
        }
        // The pager and the send observers are set up before the topic is requested, so they are
        // in place before the view model is asked for data.
        setCommentAndLike(this)
        setReplySendCallback(this)
        viewModel.registerReplyCount()
        viewModel.refreshTopic(arguments?.getSerializable(TOPIC_KEY))
    }

    /**
     * Index 0 is the comment tab and 1 is the like tab. The two selected states exclude each
     * other, and the pager follows the same index.
     */
    private fun selectTab(selectedTab: Int) {
        contentBinding?.let {
            it.commentTab.isSelected = selectedTab == 0
            it.likeTab.isSelected = selectedTab == 1
            it.tabContentPager.currentItem = selectedTab
        }
    }

    override fun getTopView(): View? {
        return contentBinding?.scrollContainer
    }

    private fun setCommentAndLike(binding: DisFargmentPostDetailBinding) {
        binding.tabContentPager.apply {
            // Saving is off, so the pager does not restore its own state; its pages come from
            // tabFragments.
            isSaveEnabled = false
            adapter = secondTabAdapter
            // A limit of 2 keeps both tab pages alive off screen.
            offscreenPageLimit = 2
            // Swiping is turned off, so the pager changes only through the tab clicks and
            // selectTab.
            isUserInputEnabled = false
            currentItem = 0
        }
    }

    private fun setReplySendCallback(binding: DisFargmentPostDetailBinding) {
        viewModel.sendState.observe(viewLifecycleOwner) {
            when (it) {
                State.Start -> {
                    HintDialog.show(requireActivity(), getString(R.string.dis_sending))
                }
                State.Success -> {
                    // After a successful send, the comment tab is brought to the front if the like
                    // tab was showing.
                    if (!binding.commentTab.isSelected) {
                        selectTab(0)
                    }
                    binding.replyInput.clearContent()
                    R.string.dis_comment_success.show()
                }

                State.End -> {
                    HintDialog.dismiss()
                }
                else -> {
                    R.string.dis_comment_fail.show()
                }
            }
        }
        // The typed text goes to the view model, and the result comes back through the sendState
        // observer above.
        binding.replyInput.sendCallback = {
            viewModel.sendContent(it)
        }
    }

    override fun onBackButtonJumpHandle(backIv: View) {
        requireActivity().finish()
    }

    /**
     * Argument keys: TOPIC_KEY holds the Serializable topic, and TOPIC_TITLE holds the toolbar
     * title.
     */
    companion object {
        const val TOPIC_KEY = "topicKey"
        const val TOPIC_TITLE = "topicTitle"
    }
}
