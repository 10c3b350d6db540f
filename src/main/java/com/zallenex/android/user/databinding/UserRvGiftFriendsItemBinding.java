/*
 * Wraps the user_rv_gift_friends_item layout and exposes a DecorAvatarView and two
 * AppCompatTextView children as final fields. Both inflate overloads inflate without attaching,
 * optionally add the root to the parent, and call bind. bind looks up user_avatar_v, user_level_tv
 * and user_name_tv in that order, and throws a NullPointerException naming the first one not
 * found.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;
import com.zallenex.android.user.api.widget.DecorAvatarView;

public final class UserRvGiftFriendsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecorAvatarView userAvatarV;

  @NonNull
  public final AppCompatTextView userLevelTv;

  @NonNull
  public final AppCompatTextView userNameTv;

  /**
   * Reachable only from bind, after every child lookup has returned a view.
   */
  private UserRvGiftFriendsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecorAvatarView userAvatarV, @NonNull AppCompatTextView userLevelTv,
      @NonNull AppCompatTextView userNameTv) {
    this.rootView = rootView;
    this.userAvatarV = userAvatarV;
    this.userLevelTv = userLevelTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRvGiftFriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRvGiftFriendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_rv_gift_friends_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRvGiftFriendsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.user_avatar_v;
      // The result is cast to DecorAvatarView on assignment, so a view of another class under this
      // id throws ClassCastException.
      DecorAvatarView userAvatarV = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarV == null) {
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

      return new UserRvGiftFriendsItemBinding((ConstraintLayout) rootView, userAvatarV,
          userLevelTv, userNameTv);
    }
    // For example, a layout lacking user_level_tv passes the avatar lookup, breaks with id set to
    // R.id.user_level_tv, and reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
