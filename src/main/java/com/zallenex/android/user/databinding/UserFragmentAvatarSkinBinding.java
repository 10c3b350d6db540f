/*
 * Binds the avatar-skin screen layout: a skin list, a cancel image button, an avatar view and a
 * DynamicLayout, all under a ConstraintLayout root. inflate builds
 * R.layout.user_fragment_avatar_skin and hands its root to bind. bind finds the four views by id
 * in a fixed order and returns the binding only when each is present. The first missing id is
 * reported in a NullPointerException.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.widget.dynamic.DynamicLayout;
import com.zallenex.android.user.R;
import com.zallenex.android.user.api.widget.DecorAvatarView;

public final class UserFragmentAvatarSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView avatarSkinRv;

  @NonNull
  public final AppCompatImageView cancelAvatarBtn;

  @NonNull
  public final DynamicLayout dynamicLayout;

  /**
   * bind casts the view found under user_avatar_iv to DecorAvatarView when it assigns it, so a
   * view of another type there fails with a ClassCastException.
   */
  @NonNull
  public final DecorAvatarView userAvatarIv;

  private UserFragmentAvatarSkinBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView avatarSkinRv, @NonNull AppCompatImageView cancelAvatarBtn,
      @NonNull DynamicLayout dynamicLayout, @NonNull DecorAvatarView userAvatarIv) {
    this.rootView = rootView;
    this.avatarSkinRv = avatarSkinRv;
    this.cancelAvatarBtn = cancelAvatarBtn;
    this.dynamicLayout = dynamicLayout;
    this.userAvatarIv = userAvatarIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentAvatarSkinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and then calling addView separately gives the same
   * attachment while still returning the layout root for binding; with attachToParent true, parent
   * must not be null.
   */
  @NonNull
  public static UserFragmentAvatarSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_avatar_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentAvatarSkinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar_skin_rv;
      RecyclerView avatarSkinRv = ViewBindings.findChildViewById(rootView, id);
      if (avatarSkinRv == null) {
        break missingId;
      }

      id = R.id.cancel_avatar_btn;
      AppCompatImageView cancelAvatarBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelAvatarBtn == null) {
        break missingId;
      }

      id = R.id.dynamic_layout;
      DynamicLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.user_avatar_iv;
      DecorAvatarView userAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarIv == null) {
        break missingId;
      }

      return new UserFragmentAvatarSkinBinding((ConstraintLayout) rootView, avatarSkinRv,
          cancelAvatarBtn, dynamicLayout, userAvatarIv);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
