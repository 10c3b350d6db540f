/*
 * Lists discussion posts in a paged recycler view and lets the user switch into a manage mode to
 * select and delete them. The fragment wires header buttons to toggle that mode, then observes the
 * view model's LiveData so that data presence, delete progress, removals and like or comment count
 * changes flow back into the adapter. Row rendering lives in the nested binder, which writes
 * checkbox choices straight into each DiscussionBo's selected flag for the view model to read.
 * Like and comment updates use named payloads so only the footer of a row is rebound.
 */
package com.zallenex.android.discussion.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.fragment.AbstractListFragment
import com.zallenex.android.common.network.body.PageListBody
import com.zallenex.android.common.services.ServiceManager
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.status.State
import com.zallenex.android.common.utils.HintDialog
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.show
import com.zallenex.android.common.utils.toFormat
import com.zallenex.android.common.viewmodel.AbstractListViewModelChild
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisFragmentMinePostBinding
import com.zallenex.android.discussion.databinding.DisRvMinePostItemBinding
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.discussion.view.activitys.DiscussionActivity
import com.zallenex.android.discussion.view.widget.DiscussionCommentView
import com.zallenex.android.discussion.viewmodel.MinePostViewModel
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.api.widget.DecorAvatarView

class MinePostFragment : AbstractListFragment<DiscussionBo, PageListBody<DiscussionBo>, DisFragmentMinePostBinding>() {

    override val targetRecyclerView: RecyclerView?
        get() = viewHolder()?.commentList

    override val targetViewBindingCls: Class<*>
        get() = DisFragmentMinePostBinding::class.java

    override fun getTopView(): View? = viewHolder()?.titleText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewHolder {
            titleText.setOnClickListener {
                requireActivity().finish()
            }

            cancelButton.setOnClickListener {
                setManageState(false)
            }

            managerButton.setOnClickListener {
                setManageState(true)
            }

            allSelectedCheckBox.setOnClickListener {
                // The click has already toggled the checkbox, so isChecked is the new state to
                // apply to every item.
                getTargetVM<MinePostViewModel>().setAllSelected(dataAdapter, isAllSelected = allSelectedCheckBox.isChecked)
            }

            deleteButton.setOnClickListener {
                // The view model reports progress through deleteState and removed items through
                // deleteNotify, both observed below.
                getTargetVM<MinePostViewModel>().deleteTopicList(requireActivity())
            }
        }

        val viewModel = getTargetVM<MinePostViewModel>()

        viewModel.hasData.observe(viewLifecycleOwner) {
            // The manager button is hidden after setManageState(false), because that call makes it
            // visible again.
            if (!it) {
                setManageState(false)
                viewHolder()?.managerButton?.visibility = View.INVISIBLE

            }
        }

        viewModel.deleteState.observe(viewLifecycleOwner) {
            // None shows the dis_delete_empty message, Start and End open and close the blocking
            // hint dialog, and any state other than the four listed falls through to the failure
            // message.
            when(it) {
                State.None -> {
                    show(R.string.dis_delete_empty)
                }
                State.Start -> {
                    HintDialog.show(requireActivity(), R.string.dis_deleting.idToString())
                }
                State.End -> {
                    HintDialog.dismiss()
                }
                State.Success -> {
                    show(R.string.dis_delete_success)
                }
                else -> {
                    show(R.string.dis_delete_fail)
                }
            }
        }

        viewModel.deleteNotify.observe(viewLifecycleOwner) {
            // Removes the deleted entry from the adapter's list with a change notification rather
            // than reloading the whole page.
            dataAdapter.dataList.removeWithNotify(it)
        }
        viewModel.topicLike.observe(viewLifecycleOwner) {
            // The "refreshLike" payload routes this update to the partial onBindViewHolder, which
            // rebinds only the like data.
            dataAdapter.dataList.refresh(it, "refreshLike")
        }

        viewModel.topicComment.observe(viewLifecycleOwner) {
            dataAdapter.dataList.refresh(it, "refreshComment")
        }

        viewModel.registerLikeObserver(dataAdapter)
        viewModel.registerCommentCount(dataAdapter)
    }

    private fun setManageState(isShowManage: Boolean) {
        viewHolder {
            cancelButton.visibility = if(isShowManage) View.VISIBLE else View.INVISIBLE
            titleText.visibility = if(isShowManage) View.INVISIBLE else View.VISIBLE
            managerButton.visibility = if(isShowManage) View.INVISIBLE else View.VISIBLE

            // Select-all is reset on every mode change, so re-entering manage mode never starts
            // with it checked.
            allSelectedCheckBox.isChecked = false
            allSelectedCheckBox.visibility = if(isShowManage) View.VISIBLE else View.INVISIBLE
            deleteButton.visibility = if(isShowManage) View.VISIBLE else View.INVISIBLE

            // Entering or leaving manage mode also goes through the view model, so the adapter
            // items are updated to match the header.
            getTargetVM<MinePostViewModel>().setAllSelected(dataAdapter, isShowManage, false)
        }
    }

    override fun DataAdapter<DiscussionBo>.onAddItemsViewBinder() {
        addViewBinder(MinePostViewBinder(getTargetVM<MinePostViewModel>()))
    }
    class MinePostViewBinder(private val viewModel: MinePostViewModel) : AbstractViewBinder<DisRvMinePostItemBinding, DiscussionBo>() {
        override fun DisRvMinePostItemBinding.onBindViewHolder(data: DiscussionBo, position: Int) {
            // Detach the recycled item's listener so restoring the check state does not touch the previous item
            selectedCbx.setOnCheckedChangeListener(null)
            // GONE instead of INVISIBLE, so rows outside manage mode take no space for the
            // checkbox.
            selectedCbx.visibility = if (data.isShowSelected) View.VISIBLE else View.GONE
            if (data.isShowSelected) {
                selectedCbx.isChecked = data.selected
            }

            root.setOnClickListener {
                // In manage mode a row tap toggles the checkbox, which triggers the listener below
                // and updates data.selected.
                if (data.isShowSelected) {
                    selectedCbx.isChecked = !selectedCbx.isChecked
                } else {
                    jumpToTopicDetail(data)
                }
            }

            // This is attached only after the checked state has been restored, so restoring it
            // does not write back into the item.
            selectedCbx.setOnCheckedChangeListener { _, isChecked ->
                data.selected = isChecked
            }

            userInfoView.apply {
                val avatarModel = DecorAvatarView.buildAvatarModel(data.avatar, data.avatarFrame, data.vPath)
                // The level name is stored on the item before setUserName(data) reads it; it stays
                // null when no user service is available.
                data.levelName = ServiceManager.userService?.getUserLevelName()
                setHeadUrl(avatarModel, data.userId)
                setUserName(data)
                // Formats as month-day hour:minute, for example 03-07 14:05.
                setPostTime(data.createTime.toFormat("MM-dd HH:mm"))
            }

            contentView.apply {
                setTitle(null)
                setContent(data.content)
            }

            imagesView.apply {
                // Tags the image view with the row position.
                tag = position
                ULog.d("=====ImageUtils=====", "position=$position " + data.content)
                setImages(data.images)
            }

            commentView.apply {
                bindCommentCount(this, data)
                bindLikeData(this, data)
            }
        }

        private fun jumpToTopicDetail(data: DiscussionBo) {
            DiscussionActivity.launchDiscussion(DiscussionService.PageType.POST_DETAIL_PAGE) {
                // The whole item is passed as a Serializable under "topicKey" for the detail page
                // to read.
                putSerializable("topicKey", data)
                putString("topicTitle", R.string.dis_topic_detail.idToString())
            }
        }

        /**
         * Partial rebind for payload updates. "refreshLike" is checked first, and any other
         * payload rebinds nothing in this method.
         */
        override fun DisRvMinePostItemBinding.onBindViewHolder(
            data: DiscussionBo,
            position: Int,
            payloads: List<Any>
        ) {
            if (payloads.contains("refreshLike")) {
                commentView.apply {
                    bindLikeData(this, data)
                }
            } else if (payloads.contains("refreshComment")) {
                commentView.apply {
                    bindCommentCount(this, data)
                }
            }
        }

        private fun bindCommentCount(commentView: DiscussionCommentView, data: DiscussionBo) {
            commentView.apply {
                // Tapping the comment count opens the same detail page as tapping the row outside
                // manage mode.
                setCommentNum(data.commentCount.toString(), View.OnClickListener { jumpToTopicDetail(data) })
            }
        }

        private fun bindLikeData(commentView: DiscussionCommentView, data: DiscussionBo) {
            commentView.apply {
                // Tapping like only sends the request, and the updated count arrives later through
                // topicLike with the "refreshLike" payload.
                setLikeNum(data.praiseCount.toString(), data.praiseState, View.OnClickListener {viewModel.requestLike(data) })
            }
        }
    }

    override fun onCreateViewModel(): AbstractListViewModelChild<DiscussionBo, PageListBody<DiscussionBo>> {
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        return ViewModelProvider(this).get(MinePostViewModel::class.java)
    }
}
