/*
 * Binds a post row in the user's own post list, dis_rv_mine_post_item, to five children under a
 * ConstraintLayout root: the comment, content, image and user-info widgets plus a check box.
 * inflate loads the layout and passes the root to bind, which resolves each child by id and
 * throws, naming the id, on the first one missing. Apart from the check box it matches
 * DisRvDiscussionItemBinding field for field, so code that fills those four widgets can read them
 * from either holder by the same names.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;
import com.zallenex.android.discussion.view.widget.DiscussionCommentView;
import com.zallenex.android.discussion.view.widget.DiscussionContentView;
import com.zallenex.android.discussion.view.widget.DiscussionImagesView;
import com.zallenex.android.discussion.view.widget.DiscussionUserInfoView;

public final class DisRvMinePostItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DiscussionCommentView commentView;

  @NonNull
  public final DiscussionContentView contentView;

  @NonNull
  public final DiscussionImagesView imagesView;

  /**
   * The one field beyond the discussion item's four widgets; it must be an AppCompatCheckBox, or a
   * subclass, in the layout.
   */
  @NonNull
  public final AppCompatCheckBox selectedCbx;

  @NonNull
  public final DiscussionUserInfoView userInfoView;

  private DisRvMinePostItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiscussionCommentView commentView, @NonNull DiscussionContentView contentView,
      @NonNull DiscussionImagesView imagesView, @NonNull AppCompatCheckBox selectedCbx,
      @NonNull DiscussionUserInfoView userInfoView) {
    this.rootView = rootView;
    this.commentView = commentView;
    this.contentView = contentView;
    this.imagesView = imagesView;
    this.selectedCbx = selectedCbx;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisRvMinePostItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no container layout params; the caller is responsible for adding the
    // root to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisRvMinePostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the addView below, while parent still shapes the root's layout
    // params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dis_rv_mine_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisRvMinePostItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Order is comment_view, content_view, images_view, selected_cbx, user_info_view. A layout
    // copied from the discussion item without the check box would stop at selected_cbx and name
    // it, even if user_info_view were also absent.
    missingId: {
      id = R.id.comment_view;
      DiscussionCommentView commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.content_view;
      DiscussionContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.images_view;
      DiscussionImagesView imagesView = ViewBindings.findChildViewById(rootView, id);
      if (imagesView == null) {
        break missingId;
      }

      id = R.id.selected_cbx;
      // Like every lookup here, the assignment's type is checked at run time, so a view under
      // selected_cbx of another class fails with ClassCastException rather than the missing-view
      // error.
      AppCompatCheckBox selectedCbx = ViewBindings.findChildViewById(rootView, id);
      if (selectedCbx == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      DiscussionUserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after every child was found.
      return new DisRvMinePostItemBinding((ConstraintLayout) rootView, commentView, contentView,
          imagesView, selectedCbx, userInfoView);
    }
    // The resource name carries package and type, so a missing check box gives a message ending in
    // ":id/selected_cbx".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
