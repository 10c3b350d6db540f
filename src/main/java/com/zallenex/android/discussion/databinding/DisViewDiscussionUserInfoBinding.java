/*
 * Binds the user-info strip of a discussion post: avatar, name, level, post time and a
 * private-message button text. inflate adds the layout's content to a required parent and passes
 * that parent to bind. bind looks up the five children in a fixed order and returns a binding only
 * when all are found. The parent serves as the root that getRoot returns.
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
import com.zallenex.android.user.api.widget.DecorAvatarView;

import java.util.Objects;

public final class DisViewDiscussionUserInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * A text view, not a Button, because bind fetches it as AppCompatTextView. Any click handling is
   * up to the caller.
   */
  @NonNull
  public final AppCompatTextView addPrivateMsgBtn;

  @NonNull
  public final AppCompatTextView postTimeTv;

  /**
   * An avatar widget from the user module, found by ID like the text views.
   */
  @NonNull
  public final DecorAvatarView userHeadIv;

  @NonNull
  public final AppCompatTextView userLevelTv;

  @NonNull
  public final AppCompatTextView userNameTv;

  private DisViewDiscussionUserInfoBinding(@NonNull View rootView,
      @NonNull AppCompatTextView addPrivateMsgBtn, @NonNull AppCompatTextView postTimeTv,
      @NonNull DecorAvatarView userHeadIv, @NonNull AppCompatTextView userLevelTv,
      @NonNull AppCompatTextView userNameTv) {
    this.rootView = rootView;
    this.addPrivateMsgBtn = addPrivateMsgBtn;
    this.postTimeTv = postTimeTv;
    this.userHeadIv = userHeadIv;
    this.userLevelTv = userLevelTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisViewDiscussionUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflating; without a parent there would be no root to
    // bind.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent. The binding deliberately wraps parent rather
    // than the return value.
    inflater.inflate(R.layout.dis_view_discussion_user_info, parent);
    return bind(parent);
  }

  @NonNull
  public static DisViewDiscussionUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the first missing view. For
    // example, if only user_level_tv is absent, that ID is the one reported.
    missingId: {
      id = R.id.add_private_msg_btn;
      AppCompatTextView addPrivateMsgBtn = ViewBindings.findChildViewById(rootView, id);
      if (addPrivateMsgBtn == null) {
        break missingId;
      }

      id = R.id.post_time_tv;
      AppCompatTextView postTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (postTimeTv == null) {
        break missingId;
      }

      id = R.id.user_head_iv;
      DecorAvatarView userHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIv == null) {
        break missingId;
      }

      id = R.id.user_level_tv;
      AppCompatTextView userLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (userLevelTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      return new DisViewDiscussionUserInfoBinding(rootView, addPrivateMsgBtn, postTimeTv, userHeadIv,
          userLevelTv, userNameTv);
    }
    // Only a failed lookup gets here. The ID is resolved to its resource name so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
