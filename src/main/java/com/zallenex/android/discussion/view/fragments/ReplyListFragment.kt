/*
 * Shows the replies under one comment of a topic in the shared recycler-view list, with the topic
 * and comment ids passed in as fragment arguments and copied into ReplyListViewModel. The view
 * model's publishReply stream carries both new replies, which are inserted at the top, and deleted
 * ones, which are removed, and it switches between the content page and the empty page as the list
 * fills or empties. Each loaded page is deduplicated by reply id against the current list. The row
 * binder lets only the author of a reply delete it, by long press and a confirm dialog, and then
 * shows the reply's avatar, name, content and time.
 */
package com.zallenex.android.discussion.view.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.databinding.CommonFragmentRecyclerViewBinding
import com.zallenex.android.common.fragment.AbstractRecyclerViewFragment
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.status.State
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.utils.toFormat
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.common.widget.dialog.showConfirmDialog
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisRvReplyItemBinding
import com.zallenex.android.discussion.model.ReplyBo
import com.zallenex.android.discussion.viewmodel.ReplyListViewModel
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.api.widget.DecorAvatarView

class ReplyListFragment : AbstractRecyclerViewFragment<ReplyBo>() {

    companion object {

        private const val TOPIC_ID = "topicId"
        private const val COMMENT_ID = "comment_id"

        /**
         * Builds the fragment with both ids in its arguments; onBindData reads them back under the
         * same keys.
         */
        fun createReplyListFragment(topicId: Int, commentId: Int): Fragment {
            val fragment = ReplyListFragment()
            val bundle = Bundle()
            bundle.putInt(TOPIC_ID, topicId)
            bundle.putInt(COMMENT_ID, commentId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateViewModel(): AbstractListViewModel<ReplyBo> {
        return ViewModelProvider(this).get(ReplyListViewModel::class.java)
    }

    override fun CommonFragmentRecyclerViewBinding.onBindData(savedInstanceState: Bundle?) {
        val replyListViewModel = getTargetVM<ReplyListViewModel>()
        // A missing argument or a null arguments bundle both give 0.
        replyListViewModel.topicId = arguments?.getInt(TOPIC_ID) ?: 0
        replyListViewModel.commentId = arguments?.getInt(COMMENT_ID) ?: 0

        // One stream carries additions and deletions, told apart by isDeleteOp; a null value is
        // ignored.
        replyListViewModel.publishReply.observe(viewLifecycleOwner) {
            if (it !== null && !it.isDeleteOp) {
                // The content page is shown before the first row is inserted, so a reply posted
                // into an empty list becomes visible.
                if (dataAdapter.dataList.isEmpty()) {
                    container.showContentPage()
                }
                dataAdapter.dataList.addWithNotify(it, 0)
                // The scroll is delayed 100 ms so that it runs after the insert at position 0 has
                // been applied.
                replyListViewModel.delayRun(100L) {
                    listContainer.scrollToPosition(0)
                }
            } else if (it !== null && it.isDeleteOp) {
                dataAdapter.dataList.removeWithNotify(it)
                if (dataAdapter.dataList.isEmpty()) {
                    container.showEmptyPage()
                }
            }

        }

        replyListViewModel.deleteReplyState.observe(viewLifecycleOwner) {
            if (it === State.Start) {
                HintDialog.show(requireActivity(), idToString(R.string.dis_deleting))
            } else if (it === State.End) {
                HintDialog.dismiss()
            } else if (it === State.Success) {
                show(R.string.dis_delete_success)
            } else {
                show(R.string.dis_delete_fail)
            }
        }

        // Called after the ids are set, so the view model has them from the start.
        replyListViewModel.registerReceiver()
    }

    // Drops replies from the new page that are already in the list
    override fun onDataFilter(dataList: List<ReplyBo?>, newList: List<ReplyBo>): List<ReplyBo?> {
        // The existing list is assumed to hold no nulls, because the cast throws on a null entry.
        val dataIdSet = dataList.map { (it as ReplyBo).id }.toSet()
        // The loop walks a copy so that removing from newList does not disturb the iteration; for
        // example, existing ids {1, 2} and a new page [2, 3] return [3].
        newList.toMutableList().forEach{
            if (dataIdSet.contains((it as ReplyBo).id)) {
                (newList as MutableList<Any>).remove(it)
            }
        }
        // Returns the same newList instance after it has been changed in place.
        return newList
    }

    override fun DataAdapter<ReplyBo>.onAddItemsViewBinder() {
        addViewBinder(ReplyListViewBinder(getTargetVM<ReplyListViewModel>()))
    }

    class ReplyListViewBinder(private var viewModel: ReplyListViewModel) : AbstractViewBinder<DisRvReplyItemBinding, ReplyBo>() {

        override fun DisRvReplyItemBinding.onBindViewHolder(data: ReplyBo, position: Int) {
            // Only the current user's own replies get the long-press delete; the delete runs only
            // when the dialog returns true.
            if (ServiceManager.userService?.userId == data.replyUserId) {
                root.setOnLongClickListener {
                    showConfirmDialog(it.context, idToString(R.string.dis_delete_confirm_reply)) {
                        if (it) {
                            viewModel.deleteReply(data)
                        }
                    }
                    true
                }
            } else {
                // The listener is cleared for other users' rows because recycled views can still
                // carry one from an earlier own-reply row.
                root.setOnLongClickListener(null)
            }
            ULog.d("PostDetailViewModel", "reply data:$data")
            val userInfoView = userInfoView
            // An empty avatar on the current user's own reply is replaced by their head icon and
            // written back into the data object.
            if (data.replyAvatar.isNullOrEmpty() && ServiceManager.userService?.userId == data.replyUserId) {
                // This writes the head icon into the ReplyBo itself, so later rebinds of the row
                // find it already filled.
                data.replyAvatar = ServiceManager.userService?.getUserHeadIcon()
            }
            val avatarModels = DecorAvatarView.buildAvatarModel(
                data.replyAvatar, data.replyAvatarFrame, data.replyVPath)
            userInfoView.setHeadUrl(avatarModels, data.replyUserId)
            userInfoView.setUserName(data)
            val commentView = contentView
            commentView.setContent(data.content)
            // Formats the time as month-day hour:minute with no year.
            commentPostTimeTv.text = data.createTime.toFormat("MM-dd HH:mm")
        }
    }

}
