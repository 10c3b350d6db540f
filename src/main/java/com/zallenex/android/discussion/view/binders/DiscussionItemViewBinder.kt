/*
 * Binds a discussion post row made of a user header, text, images and a like/comment bar. A full
 * bind fills every part. The payload overload rebinds only the like or comment area when the
 * adapter sends "refreshLike" or "refreshComment". Clicking the row or the comment count opens the
 * post detail page through DiscussionActivity, passing the post itself. Clicking like forwards the
 * post to the shared view model.
 */
package com.zallenex.android.discussion.view.binders

import com.zallenex.android.common.adpater.AbstractViewBinder
import com.zallenex.android.common.services.discussion.DiscussionService
import com.zallenex.android.common.utils.idToString
import com.zallenex.android.common.utils.toFormat
import com.zallenex.android.discussion.R
import com.zallenex.android.discussion.databinding.DisRvDiscussionItemBinding
import com.zallenex.android.discussion.model.DiscussionBo
import com.zallenex.android.discussion.view.activitys.DiscussionActivity
import com.zallenex.android.discussion.view.widget.DiscussionCommentView
import com.zallenex.android.discussion.viewmodel.DiscussionMainViewModel
import com.zallenex.android.ulog.ULog
import com.zallenex.android.user.api.widget.DecorAvatarView

class DiscussionItemViewBinder(private val viewModel: DiscussionMainViewModel) : AbstractViewBinder<DisRvDiscussionItemBinding,DiscussionBo>() {
    override fun DisRvDiscussionItemBinding.onBindViewHolder(data: DiscussionBo, position: Int) {
        root.setOnClickListener {
            jumpToTopicDetail(data)
        }
        userInfoView.apply {
            // The avatar model combines the image, its frame and vPath, and the user id is passed
            // along with it.
            setHeadUrl(DecorAvatarView.buildAvatarModel(data.avatar,data.avatarFrame,data.vPath),data.userId)
            setUserName(data,true)
            setPostTime(data.createTime.toFormat("MM-dd HH:mm"))
        }
        contentView.apply {
            // The title is cleared on every bind, because these rows show only the post body.
            setTitle(null)
            setContent(data.content)
        }
        imagesView.apply {
            tag = position
            ULog.d("=====ImageUtils=====", "position=$position ${data.content}")
            this.setImages(data.images)
        }
        commentView.apply {
            bindCommentCount(this@apply,data)
            bindLikeData(this@apply,data)
        }
    }

    private fun jumpToTopicDetail(data: DiscussionBo) {
        DiscussionActivity.launchDiscussion(DiscussionService.PageType.POST_DETAIL_PAGE){
            // The whole DiscussionBo is passed serialized under "topicKey", so the detail page
            // starts from this row's data. The title comes from a string resource.
            putSerializable("topicKey",data)
            putString("topicTitle",R.string.dis_topic_detail.idToString())
        }
    }
    // Partial refresh: only the like or comment area is rebound
    override fun DisRvDiscussionItemBinding.onBindViewHolder(data: DiscussionBo,
                                  position: Int,
                                  payloads: List<Any>) {

        // "refreshLike" is checked first, so when both payloads arrive only the like area is
        // rebound. With an empty payload list, nothing is rebound here.
        if(payloads.contains("refreshLike")){
            commentView.apply { bindLikeData(this,data) }
        }
        else if(payloads.contains("refreshComment")){
            commentView.apply { bindCommentCount(this,data) }
        }
    }

    /**
     * The count is displayed as text, and tapping it opens the same detail page as tapping the
     * row.
     */
    private fun bindCommentCount(commentView: DiscussionCommentView,data: DiscussionBo){
        commentView.setCommentNum(data.commentCount.toString()){
            jumpToTopicDetail(data)
        }
    }

    /**
     * The like count and the current praiseState are shown together. A tap only sends the post to
     * viewModel.requestLike and does not change the display here.
     */
    private fun bindLikeData(commentView: DiscussionCommentView,data: DiscussionBo){
        commentView.setLikeNum(data.praiseCount.toString(),data.praiseState){
            viewModel.requestLike(data)
        }
    }


}
