/*
 * Lists the users who liked one piece of content. createLikeListFragment stores the content id and
 * type in the fragment arguments, and onBindData copies both into a LikeListViewModel scoped to
 * this fragment. Each row is a CommentBo drawn by LikeListViewBinder, which shows the user's
 * decorated avatar and name.
 */
package com.zallenex.android.discussion.view.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.adpater.DataAdapter
import com.zallenex.android.common.databinding.CommonFragmentRecyclerViewBinding
import com.zallenex.android.common.fragment.AbstractRecyclerViewFragment
import com.zallenex.android.common.viewmodel.AbstractListViewModel
import com.zallenex.android.discussion.databinding.DisRvLikeItemBinding
import com.zallenex.android.discussion.model.CommentBo
import com.zallenex.android.discussion.viewmodel.LikeListViewModel
import com.zallenex.android.user.api.widget.DecorAvatarView

class LikeListFragment : AbstractRecyclerViewFragment<CommentBo>() {

    companion object {
        private const val TOPIC_ID = "id"
        private const val TOPIC_TYPE = "type"
        /**
         * type defaults to 0 when the caller gives only an id.
         */
        fun createLikeListFragment(id: Int, type: Int = 0): LikeListFragment {
            return LikeListFragment().apply {
                this.arguments = Bundle().apply {
                    putInt(TOPIC_ID, id)
                    putInt(TOPIC_TYPE, type)
                }
            }
        }
    }

    override fun CommonFragmentRecyclerViewBinding.onBindData(savedInstanceState: Bundle?) {
        // getInt returns 0 for a missing key, and the elvis handles null arguments, so a fragment
        // built without the factory ends up with id 0 and type 0.
        val id = arguments?.getInt(TOPIC_ID) ?: 0
        val type = arguments?.getInt(TOPIC_TYPE) ?: 0
        getTargetVM<LikeListViewModel>().run {
            this.contentId = id
            this.type = type
        }
    }

    override fun DataAdapter<CommentBo>.onAddItemsViewBinder() {
        addViewBinder(LikeListViewBinder())
    }

    override fun onCreateViewModel(): AbstractListViewModel<CommentBo> {
        return ViewModelProvider(this).get(LikeListViewModel::class.java)
    }

    /**
     * As a nested class rather than inner, the binder holds no reference to the fragment.
     */
    class LikeListViewBinder: AbstractViewBinder<DisRvLikeItemBinding, CommentBo>() {
        override fun DisRvLikeItemBinding.onBindViewHolder(
            data: CommentBo,
            position: Int
        ) {
            userInfoView.run {
                // The avatar model combines the picture, its frame and vPath, and the user id is
                // passed along with it.
                setHeadUrl(DecorAvatarView.buildAvatarModel(data.avatar, data.avatarFrame, data.vPath), data.userId, true)
                setUserName(data)
            }
        }
    }
}
