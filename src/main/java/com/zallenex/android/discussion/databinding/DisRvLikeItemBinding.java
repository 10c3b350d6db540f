/*
 * Binds dis_rv_like_item, whose whole layout is a single DiscussionUserInfoView. bind does no
 * child lookup: the root itself is cast and stored as both the root and the one public field.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallenex.android.discussion.R;
import com.zallenex.android.discussion.view.widget.DiscussionUserInfoView;

public final class DisRvLikeItemBinding implements ViewBinding {
  @NonNull
  private final DiscussionUserInfoView rootView;

  @NonNull
  public final DiscussionUserInfoView userInfoView;

  private DisRvLikeItemBinding(@NonNull DiscussionUserInfoView rootView,
      @NonNull DiscussionUserInfoView userInfoView) {
    this.rootView = rootView;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public DiscussionUserInfoView getRoot() {
    // The same object as userInfoView, returned with its concrete type.
    return rootView;
  }

  @NonNull
  public static DisRvLikeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisRvLikeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dis_rv_like_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisRvLikeItemBinding bind(@NonNull View rootView) {
    // Checked explicitly because there is no id search that would otherwise report a problem; a
    // null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast directly, so the layout's top element must be a DiscussionUserInfoView or this throws
    // ClassCastException; rootView and userInfoView then refer to the same view.
    DiscussionUserInfoView userInfoView = (DiscussionUserInfoView) rootView;

    return new DisRvLikeItemBinding((DiscussionUserInfoView) rootView, userInfoView);
  }
}
