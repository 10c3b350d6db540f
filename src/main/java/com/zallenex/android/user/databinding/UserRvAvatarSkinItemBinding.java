/*
 * Wraps the user_rv_avatar_skin_item layout, exposing two image views and a RecyclerView as final
 * fields. Both inflate overloads end in bind, which checks the children in a fixed order and
 * builds the binding only when all three exist. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id. The RecyclerView is only located here;
 * nothing in this class configures it.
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

import com.zallenex.android.user.R;

public final class UserRvAvatarSkinItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarItemBgIv;

  @NonNull
  public final AppCompatImageView avatarSkinLevelIv;

  @NonNull
  public final RecyclerView avatarSkinList;

  /**
   * Private, so an instance exists only once bind has found every child.
   */
  private UserRvAvatarSkinItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarItemBgIv, @NonNull AppCompatImageView avatarSkinLevelIv,
      @NonNull RecyclerView avatarSkinList) {
    this.rootView = rootView;
    this.avatarItemBgIv = avatarItemBgIv;
    this.avatarSkinLevelIv = avatarSkinLevelIv;
    this.avatarSkinList = avatarSkinList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRvAvatarSkinItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root wherever
    // it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRvAvatarSkinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_rv_avatar_skin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRvAvatarSkinItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatar_item_bg_iv;
      AppCompatImageView avatarItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarItemBgIv == null) {
        break missingId;
      }

      id = R.id.avatar_skin_level_iv;
      AppCompatImageView avatarSkinLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarSkinLevelIv == null) {
        break missingId;
      }

      id = R.id.avatar_skin_list;
      // The lookup result is cast to RecyclerView on assignment. A view with this id but of
      // another class throws ClassCastException here.
      RecyclerView avatarSkinList = ViewBindings.findChildViewById(rootView, id);
      if (avatarSkinList == null) {
        break missingId;
      }

      return new UserRvAvatarSkinItemBinding((ConstraintLayout) rootView, avatarItemBgIv,
          avatarSkinLevelIv, avatarSkinList);
    }
    // Reached only through a break. id then holds the last id tried, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
