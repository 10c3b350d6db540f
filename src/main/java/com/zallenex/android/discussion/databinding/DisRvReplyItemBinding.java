/*
 * Gives typed access to a reply row: a post-time text and two custom discussion widgets, one for
 * the content and one for the user info. The inflate overloads always inflate the row layout and
 * hand it to bind. bind looks up the three children in a fixed order and builds the binding only
 * if every lookup succeeds. A missing view makes bind throw an exception that names the missing
 * resource.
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

public final class DisRvReplyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView commentPostTimeTv;

  @NonNull
  public final DiscussionContentView contentView;

  @NonNull
  public final DiscussionUserInfoView userInfoView;

  private DisRvReplyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView commentPostTimeTv, @NonNull DiscussionContentView contentView,
      @NonNull DiscussionUserInfoView userInfoView) {
    this.rootView = rootView;
    this.commentPostTimeTv = commentPostTimeTv;
    this.contentView = contentView;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisRvReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the row is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisRvReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the row itself as the view passed to bind. Attaching
    // through addView afterwards does not change which view becomes the root.
    View root = inflater.inflate(R.layout.dis_rv_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisRvReplyItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id keeps the
    // value of the failing lookup, for example content_view when the time text was found but the
    // content widget was not.
    missingId: {
      id = R.id.comment_post_time_tv;
      AppCompatTextView commentPostTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (commentPostTimeTv == null) {
        break missingId;
      }

      id = R.id.content_view;
      DiscussionContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      DiscussionUserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout, matching the type getRoot
      // declares.
      return new DisRvReplyItemBinding((ConstraintLayout) rootView, commentPostTimeTv, contentView,
          userInfoView);
    }
    // Only a failed lookup gets here; the numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
