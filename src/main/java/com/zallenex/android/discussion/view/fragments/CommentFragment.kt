/*
 * Shows the comment list for one topic on top of AbstractRecyclerViewFragment. The topic id
 * arrives in the fragment arguments written by createCommentFragment. onBindData copies it into
 * CommentListViewModel and turns its LiveData streams into adapter changes. New comments are
 * inserted at the top and deletions are removed. Like and reply updates become partial refreshes
 * keyed by payload strings that CommentViewBinder matches. Each loaded page passes through
 * onDataFilter, which drops comments whose id is already shown. This keeps a comment inserted
 * locally from appearing twice once paging reaches it.
 */
package com.zallenex.android.discussion.view.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.databinding.CommonFragmentRecyclerViewBinding
import com.zallenex.android.common.fragment.AbstractRecyclerViewFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.status.State
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.utils.toDisplayUnit
import com.zallenex.android.common.utils.toFormat
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisRvCommentItemBinding
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.discussion.view.activitys.DiscussionActivity
import com.zallenex.android.discussion.viewmodel.CommentListViewModel
import com.zallenex.android.user.api.widget.DecorAvatarView

class CommentFragment : AbstractRecyclerViewFragment<CommentBo>() {

    override fun CommonFragmentRecyclerViewBinding.onBindData(savedInstanceState: Bundle?) {
        val vm = getTargetVM<CommentListViewModel>()
        // Without arguments the topic id stays 0.
        vm.topicId = arguments?.getInt(TOPIC_ID) ?: 0

        vm.publishComment.observe(viewLifecycleOwner, {
            if (it != null && !it.isDeleteOp) {
                // A published comment without a positive topicId takes this fragment's topic, so 0
                // or -1 becomes vm.topicId.
                if (it.topicId <= 0) {
                    it.topicId = vm.topicId
                }
                // The content page is shown before the insert, so the first comment does not land
                // behind the empty page.
                if (dataAdapter.dataList.isEmpty()) {
                    container.showContentPage()
                }
                dataAdapter.dataList.addWithNotify(it, 0)
                // Scrolling to the new top item waits 100 ms after the insert.
                vm.delayRun(100) {
                    listContainer.scrollToPosition(0)
                }
            } else if (it != null && it.isDeleteOp) {
                dataAdapter.dataList.removeWithNotify(it)
                // Removing the last comment switches back to the empty page.
                if (dataAdapter.dataList.isEmpty()) {
                    container.showEmptyPage()
                }
            }
        })

        vm.deleteCommentState.observe(viewLifecycleOwner, {
            // Start shows the progress hint and End dismisses it. Success shows the success
            // message, and every other state falls through to the failure message.
            if (it == State.Start) {
                HintDialog.show(requireActivity(), idToString(R.string.dis_deleting))
            } else if (it == State.End) {
                HintDialog.dismiss()
            } else if (it == State.Success) {
                R.string.dis_delete_success.show()
            } else {
                R.string.dis_delete_fail.show()
            }
        })

        vm.commentLike.observe(viewLifecycleOwner, {
            if (it != null) {
                // The payload string must match the one checked in CommentViewBinder's payload
                // bind, or the row is not refreshed.
                dataAdapter.dataList.refresh(it, "refreshLike")
            }
        })

        vm.commentReply.observe(viewLifecycleOwner, {
            if (it != null) {
                dataAdapter.dataList.refresh(it, "refreshComment")
            }
        })

        vm.registerReceiver(dataAdapter)
        vm.registerLikeReceiver(dataAdapter)
    }

    override fun onDataFilter(dataList: List<CommentBo?>, newList: List<CommentBo>): List<CommentBo?> {
        // Example: shown ids {1, 2} and a new page [2, 3] leave only [3]. The new list is changed
        // in place and returned.
        val list = dataList.map { (it as CommentBo).id }.toSet()
        // The loop walks a copy because removing from newList while iterating it directly would
        // break the iteration.
        val cpyList = ArrayList(newList)
        cpyList.forEach {
            if (list.contains((it as CommentBo).id)) {
                (newList as MutableList<*>).remove(it)
            }
        }
        return newList
    }

    override fun DataAdapter<CommentBo>.onAddItemsViewBinder() {
        addViewBinder(CommentViewBinder(getTargetVM<CommentListViewModel>()))
    }

    override fun onCreateViewModel(): AbstractListViewModel<CommentBo> {
        return ViewModelProvider(this).get(CommentListViewModel::class.java)
    }

    /**
     * This is an inner class so its handlers can use the fragment's getString and getTargetVM.
     */
    inner class CommentViewBinder(private val viewModel: CommentListViewModel) :
        AbstractViewBinder<DisRvCommentItemBinding, CommentBo>() {

        private fun bindLike(binding: DisRvCommentItemBinding, data: CommentBo) {
            binding.likeNumTv.text = data.praiseCount.toDisplayUnit()
            // Only a praiseState of exactly 1 marks the like count as selected.
            binding.likeNumTv.isSelected = data.praiseState == 1
        }

        private fun bindCommentReply(binding: DisRvCommentItemBinding, data: CommentBo) {
            // With 5 replies the button shows the count formatted into R.string.dis_reply_count.
            // With 0 the button is removed from the layout.
            if (data.commentCount > 0) {
                binding.commentReplyBtn.visibility = View.VISIBLE
                binding.commentReplyBtn.text = getString(R.string.dis_reply_count, data.commentCount.toString())
                binding.commentReplyBtn.setOnClickListener {
                    jumpCommentDetail(data)
                }
            } else {
                binding.commentReplyBtn.visibility = View.GONE
            }
        }


        override fun DisRvCommentItemBinding.onBindViewHolder(data: CommentBo, position: Int) {
            root.setOnClickListener {
                jumpCommentDetail(data)
            }
            // Only the comment's author gets a delete long press. Other rows clear the listener,
            // because recycled views could keep the listener from an earlier author's row.
            if (ServiceManager.userService?.userId == data.userId) {
                root.setOnLongClickListener {
                    showConfirmDialog(it.context, idToString(R.string.dis_delete_confirm_comment)) {
                        // The callback's boolean is the dialog result, and deletion runs only on
                        // confirmation.
                        if (it) {
                            viewModel.deleteComment(data)
                        }
                    }
                    true
                }
            } else {
                root.setOnLongClickListener(null)
            }
            //头像
            userInfoView.setHeadUrl(DecorAvatarView.buildAvatarModel(data.avatar, data.avatarFrame, data.vPath), data.userId)
            //昵称
            userInfoView.setUserName(data)
            //内容
            contentView.setContent(data.content)
            //发帖时间
            commentPostTimeTv.text = data.createTime.toFormat("MM-dd HH:mm")
            //点赞数
            bindLike(this, data)
            likeNumTv.setOnClickListener {
                getTargetVM<CommentListViewModel>().requestLike(data)
            }
            //评论的评论数
            bindCommentReply(this, data)
        }

        override fun DisRvCommentItemBinding.onBindViewHolder(data: CommentBo, position: Int, payloads: List<Any>) {
            // Because of else-if, a payload list holding both keys refreshes only the like count.
            // Unknown payloads change nothing.
            if (payloads.contains("refreshLike")) {
                bindLike(this, data)
            } else if (payloads.contains("refreshComment")) {
                bindCommentReply(this, data)
            }
        }

        private fun jumpCommentDetail(data: CommentBo) {
            // The whole CommentBo is passed serialized under "topicKey" to the post detail page.
            DiscussionActivity.launchDiscussion(DiscussionService.PageType.POST_DETAIL_PAGE) {
                putSerializable("topicKey", data)
                putString("topicTitle", idToString(R.string.dis_reply_detail))
            }
        }
    }

    companion object {
        const val TOPIC_ID = "topicId"
        /**
         * The id stored under TOPIC_ID here is what onBindData reads back into the view model.
         */
        fun createCommentFragment(topicId: Int): Fragment {
            val fragment = CommentFragment()
            val bundle = Bundle()
            bundle.putInt(TOPIC_ID, topicId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
