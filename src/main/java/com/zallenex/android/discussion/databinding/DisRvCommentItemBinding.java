/*
 * Binds a comment row, dis_rv_comment_item, to typed fields: a post-time label, a reply control, a
 * like count, and two discussion widgets, one for content and one for user info. inflate loads the
 * layout and forwards the root to bind, which resolves five children by id in turn and throws on
 * the first one missing. The resulting object holds only these references and never changes them.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;
import com.zallenex.android.discussion.view.widget.DiscussionContentView;
import com.zallenex.android.discussion.view.widget.DiscussionUserInfoView;

public final class DisRvCommentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView commentPostTimeTv;

  /**
   * Typed as AppCompatTextView, so the view under comment_reply_btn must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView commentReplyBtn;

  @NonNull
  public final DiscussionContentView contentView;

  @NonNull
  public final AppCompatTextView likeNumTv;

  @NonNull
  public final DiscussionUserInfoView userInfoView;

  private DisRvCommentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView commentPostTimeTv, @NonNull AppCompatTextView commentReplyBtn,
      @NonNull DiscussionContentView contentView, @NonNull AppCompatTextView likeNumTv,
      @NonNull DiscussionUserInfoView userInfoView) {
    this.rootView = rootView;
    this.commentPostTimeTv = commentPostTimeTv;
    this.commentReplyBtn = commentReplyBtn;
    this.contentView = contentView;
    this.likeNumTv = likeNumTv;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisRvCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisRvCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; false defers attaching to the addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dis_rv_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisRvCommentItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Lookup order is comment_post_time_tv, comment_reply_btn, content_view, like_num_tv,
    // user_info_view. If both like_num_tv and user_info_view were absent, only like_num_tv would
    // appear in the message.
    missingId: {
      id = R.id.comment_post_time_tv;
      AppCompatTextView commentPostTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (commentPostTimeTv == null) {
        break missingId;
      }

      id = R.id.comment_reply_btn;
      AppCompatTextView commentReplyBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyBtn == null) {
        break missingId;
      }

      id = R.id.content_view;
      // The declared type drives an unchecked cast inside findChildViewById, so a view under
      // content_view that is not a DiscussionContentView fails with ClassCastException on this
      // assignment rather than with the missing-view error.
      DiscussionContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.like_num_tv;
      AppCompatTextView likeNumTv = ViewBindings.findChildViewById(rootView, id);
      if (likeNumTv == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      DiscussionUserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new DisRvCommentItemBinding((ConstraintLayout) rootView, commentPostTimeTv,
          commentReplyBtn, contentView, likeNumTv, userInfoView);
    }
    // The resource name includes the package and type, for example ending in ":id/like_num_tv"
    // when the like count is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
