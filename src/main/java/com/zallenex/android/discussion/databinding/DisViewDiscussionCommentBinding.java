/*
 * Binds a discussion comment strip that shows a comment count and a like count. inflate adds the
 * layout's content straight into a required parent, then binds that parent. bind builds the
 * binding only after finding both text views by ID. The parent is therefore both the container
 * that was passed in and the root returned by getRoot.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;

import java.util.Objects;

public final class DisViewDiscussionCommentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView commentNumTv;

  @NonNull
  public final AppCompatTextView likeNumTv;

  private DisViewDiscussionCommentBinding(@NonNull View rootView,
      @NonNull AppCompatTextView commentNumTv, @NonNull AppCompatTextView likeNumTv) {
    this.rootView = rootView;
    this.commentNumTv = commentNumTv;
    this.likeNumTv = likeNumTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisViewDiscussionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", because the content must be
    // attached somewhere for bind to find it.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated content to parent. The binding's root is parent, not a separate
    // inflated view.
    inflater.inflate(R.layout.dis_view_discussion_comment, parent);
    return bind(parent);
  }

  @NonNull
  public static DisViewDiscussionCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run comment count first, then like count. The first one missing is the ID carried
    // out of the block in id.
    missingId: {
      id = R.id.comment_num_tv;
      AppCompatTextView commentNumTv = ViewBindings.findChildViewById(rootView, id);
      if (commentNumTv == null) {
        break missingId;
      }

      id = R.id.like_num_tv;
      AppCompatTextView likeNumTv = ViewBindings.findChildViewById(rootView, id);
      if (likeNumTv == null) {
        break missingId;
      }

      return new DisViewDiscussionCommentBinding(rootView, commentNumTv, likeNumTv);
    }
    // Only a break reaches this point. The numeric ID is resolved to its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
